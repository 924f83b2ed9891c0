/*
 * Connection-progress callbacks with empty defaults for subclasses to override.
 */
package com.syveno.animaldetection.bll.bluetooth;

public abstract class BluetoothConnectingListener {
    public void connecting(String deviceNumber) {

    }

    public void stopConnecting() {
    }
}
