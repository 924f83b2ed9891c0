package com.syveno.animaldetection.broadcast;

import android.content.IntentFilter;

/**
 * The actions of the app's local broadcasts.
 */
public class BroadcastActions {

    /** A reader's frame, parsed (BluetoothDataProcesser). */
    public static final String ACTION_RECEIVE = "com.syveno.animaldetection.app.utils.bluetooth.ACTION_RECEIVE";

    public static IntentFilter makeBluetoothReceiveDataFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RECEIVE);
        return filter;
    }
}
