package com.syveno.animaldetection.app.utils.app;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The launcher icon's count of unread messages.
 */
public class BadgeUtil {

    /** The messages are read: the notifications that carry the count go. */
    public static void resetBadgeCount(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels all of the app's notifications, not only the ones about messages.
            manager.cancelAll();
        }
    }
}
