/*
 * Shows short, long or centred toasts through one static application context. init must run before
 * any show call, because until then context is null.
 */
package com.syveno.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts on the application's context, which the application hands in at start (init).
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context appContext) {
        // The application context is kept rather than the one passed in, so the static field never
        // holds an Activity.
        context = appContext.getApplicationContext();
    }

    public static void showShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        showShort(context.getString(resId));
    }

    public static void showLong(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showCenterShort(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
