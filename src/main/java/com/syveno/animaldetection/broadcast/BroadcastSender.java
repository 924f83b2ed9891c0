package com.syveno.animaldetection.broadcast;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.syveno.animaldetection.MainApplication;

/**
 * Tells the screens, through local broadcasts, that the login or a sync changed their data.
 */
public class BroadcastSender {

    /**
     * Local broadcasts stay inside the app. Receivers must register with LocalBroadcastManager,
     * not with the context.
     */
    private static void send(String action) {
        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(new Intent(action));
    }

    public static void sendLoginStatusBroadcast() {
        // The actions are plain strings, so a receiver must use exactly the same text.
        send("login_status_changed");
    }

    public static void sendDetectionSyncSuccessBroadcast() {
        send("detection_sync_success");
    }

    public static void sendDetectionSyncDoneBroadcast() {
        send("detection_sync_done");
    }

    public static void sendSequenceSyncSuccessBroadcast() {
        send("sequence_sync_success");
    }

    public static void sendSequenceSyncDoneBroadcast() {
        send("sequence_sync_done");
    }

    public static void sendWorkDirectorySyncSuccessBroadcast() {
        send("work_directory_sync_success");
    }

    public static void sendWorkDirectorySyncDoneBroadcast() {
        send("work_directory_sync_done");
    }

    public static void sendEquipmentSyncSuccessBroadcast() {
        send("equipment_sync_success");
    }

    public static void sendEquipmentUserSyncSuccessBroadcast() {
        send("equipment_user_sync_success");
    }
}
