package com.syveno.animaldetection.app.utils.bluetooth2.dto;

import java.io.Serializable;

/**
 * 已连接设备: the reader on the link, and its DNA once it has told it.
 */
public class ConnectedDeviceDto implements Serializable {

    /**
     * Serializable, so it can travel in an intent's extras.
     */
    private String bluetoothAddress;
    private String bluetoothName;
    /**
     * Null until the reader has told its DNA.
     */
    private String deviceDNA;

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getDeviceDNA() {
        return deviceDNA;
    }

    public void setDeviceDNA(String deviceDNA) {
        this.deviceDNA = deviceDNA;
    }
}
