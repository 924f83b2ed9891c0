/*
 * Asks the system ConnectivityManager about the active network; both checks give false when there
 * is no active network.
 */
package com.syveno.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /** 是否有网络连接 */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 是否是WiFi连接 */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getManager(context).getActiveNetworkInfo();
        // Only the active network counts, so this is true just when that network is Wi-Fi and
        // connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static ConnectivityManager getManager(Context context) {
        // The application context is used so the manager does not keep a reference to an activity.
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
