/*
 * Device connection lifecycle callbacks with empty defaults, so a subclass overrides only the
 * outcomes it handles, such as success, failure or timeout.
 */
package com.syveno.animaldetection.bll.bluetooth;

/**
 * Description : 设备连接
 */
public abstract class DeviceConnectListener {
    public void validateDevice() {

    }
    public void addDevice() {

    }
    public void connectOverTime() {

    }
    public void connectSuccess() {

    }
    public void connectFail() {

    }
    public void sendDNACommandFail() {

    }
}
