package com.syveno.animaldetection.app.utils.bluetooth.profile;

import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;

/**
 * The app's Bluetooth links as a whole.
 */
public class BleManager {

    /** Reconnect to the reader by itself when its link drops. */
    public static boolean autoReConnect;

    /** Leaving the app: closes the reader's link and stops connecting again. */
    public static void closeAllGatt() {
        // Everything goes through BluetoothConnectUtils.stop; autoReConnect is not changed here.
        BluetoothConnectUtils.stop();
    }
}
