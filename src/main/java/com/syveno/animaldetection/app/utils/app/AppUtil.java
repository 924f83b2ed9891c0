package com.syveno.animaldetection.app.utils.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.syveno.animaldetection.MainApplication;

public class AppUtil {

    private static final String KEY_STARTED_VERSION = "app_started_version";

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty text when the package info can't be found.
            return "";
        }
    }

    /**
     * True the first time this version starts (the guide is shown then), false after.
     */
    public static boolean checkFirstStartCurrentVersion() {
        Context context = MainApplication.getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String version = getVersionName(context);
        // A fresh install has no stored version, so it counts as a first start. So does an upgrade
        // with a new version name.
        if (version.equals(preferences.getString(KEY_STARTED_VERSION, null))) {
            return false;
        }
        // Stored at once, so a second call in the same run returns false.
        preferences.edit().putString(KEY_STARTED_VERSION, version).apply();
        return true;
    }
}
