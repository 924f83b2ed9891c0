/*
 * Passes debug and error messages straight to Android's Log without filtering.
 */
package com.syveno.utils;

import android.util.Log;

public class DebugLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
