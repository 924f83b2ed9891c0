package com.syveno.animaldetection.app.utils.bluetooth.manage;

/**
 * 设备通信: the reader's serial (UART) link, over which the commands of DetectCommand go.
 */
public interface UARTInterface {

    /**
     * Sends the bytes over the link as given.
     */
    void send(byte[] data);
}
