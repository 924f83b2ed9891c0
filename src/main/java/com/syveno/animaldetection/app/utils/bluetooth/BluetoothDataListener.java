/*
 * Callbacks for events decoded from the device's Bluetooth frames. BluetoothDataProcesser hands
 * its registered listeners to tasks on a thread pool, so callbacks may run off the main thread.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

public interface BluetoothDataListener {
    void receiveStatus(String data);
    void receiveCardInsert();
    void receiveCardInsertError(int flag);
    void receivePressKey(String key0, String key1, String key2, String key3);
    void receivePoweroff();
    void receiveBoot();

    void voltageWaring();
    void receiveLidStatus(int lidStatus);

    void readySendResult();
    void receiveTestData(byte[] point);

    void receiveTestCommond();

    void receiveRepeatTestCommond();

}
