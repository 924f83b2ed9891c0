package com.syveno.animaldetection.broadcast;

import android.content.IntentFilter;

/**
 * The actions of the app's local broadcasts.
 */
public class BroadcastActions {

    /** A reader's frame, parsed (BluetoothDataProcesser). */
    public static final String ACTION_RECEIVE = "com.syveno.animaldetection.app.utils.bluetooth.ACTION_RECEIVE";

    /** The reader, in its older protocol, is ready to send a result. */
    public static final String READY_SEND_RESULT = "BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT";

    /**
     * Both actions are in one filter, so a single receiver gets both the parsed frames and the
     * older protocol's ready signal.
     */
    public static IntentFilter makeBluetoothReceiveDataFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RECEIVE);
        filter.addAction(READY_SEND_RESULT);
        return filter;
    }
}
