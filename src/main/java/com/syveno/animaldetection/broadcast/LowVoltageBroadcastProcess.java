package com.syveno.animaldetection.broadcast;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.syveno.animaldetection.MainApplication;

/**
 * The reader's low-voltage warning, at most once a minute however often the reader reports it.
 */
public class LowVoltageBroadcastProcess {

    private static final long INTERVAL = 60 * 1000;
    /**
     * 0 at start, so the first warning always goes out.
     */
    private static long lastSent;

    /**
     * synchronized, so two threads can't both pass the check within the same minute.
     */
    public static synchronized void sendBroadcast() {
        long now = System.currentTimeMillis();
        // After a warning sent at t ms, calls before t + 60000 are dropped.
        if (now - lastSent < INTERVAL) {
            return;
        }
        lastSent = now;
        LocalBroadcastManager.getInstance(MainApplication.getContext())
                .sendBroadcast(new Intent("BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING"));
    }
}
