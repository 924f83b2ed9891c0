/*
 * Broadcast action and extra-key names for pushing a connect task to the auto-connect thread,
 * which reads the AutoConnectTask stored under the extra key.
 */
package com.syveno.animaldetection.app.utils.bluetooth2.connect;

public class BluetoothAutoConnectAction {

    /**
     * 请求发送任务，意味着：当 forever为true时，自动连接扫描到的设备将不进行连接。即只连接当前指定的设备，并保持连接状态
     */
    public static final String BLUETOOTH2_AUTOCONNECT__REQ_SEND_TASK = "BLUETOOTH2_AUTOCONNECT__REQ_SEND_TASK";



    public static final String BLUETOOTH2_AUTOCONNECT__EXTRA_BLUETOOTH_DATA_OBJECT = "BLUETOOTH2_AUTOCONNECT__EXTRA_BLUETOOTH_DATA_OBJECT";
}
