package com.syveno.animaldetection.bll.bluetooth;

import java.io.Serializable;

/**
 * 扫描到的设备: a reader seen in a scan, by address, name and signal strength.
 */
public class BluetoothScanDevice implements Serializable {

    private String address;
    private String name;
    /**
     * In dBm, negative; the closer to 0, the stronger the signal. It is 0 until set.
     */
    private int rssi;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
