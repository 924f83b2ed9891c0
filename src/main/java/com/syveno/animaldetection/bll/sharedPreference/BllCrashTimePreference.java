/*
 * Stores and reads string values in the shared preferences store, with a crash-time key that
 * clearCrashTime resets.
 */
package com.syveno.animaldetection.bll.sharedPreference;

import com.syveno.utils.SharedPreferencesUtils;

public class BllCrashTimePreference extends BllSharedPreference {
    public final static String SP_Crash_Time = "CrashTime";

    public void setCrashTimeSP(String KEY_COUNT, String value) {
        SharedPreferencesUtils.setParam(preferences, KEY_COUNT, value);
    }

    public void clearCrashTime() {
        // Clearing overwrites with an empty string instead of removing the key, so a read
        // afterwards returns empty text.
        setCrashTimeSP(SP_Crash_Time, "");
    }

    public String getCrashTimeValue(String key) {
        String value = "";
        try {
            // A null result or any exception leaves the empty-string default.
            Object valueObj = SharedPreferencesUtils.getParam(preferences, key, "");
            if (valueObj != null) {
                value = valueObj.toString();
            }
        } catch (Exception e) {

        }
        return value;
    }
}
