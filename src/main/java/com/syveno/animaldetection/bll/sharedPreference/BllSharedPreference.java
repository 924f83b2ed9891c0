/*
 * Base holding one static handle to the app's default SharedPreferences, opened once at class
 * initialization and shared by all subclasses, whose keys therefore share one namespace.
 */
package com.syveno.animaldetection.bll.sharedPreference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syveno.animaldetection.MainApplication;

public class BllSharedPreference {
    protected static SharedPreferences preferences;

    static {
        // MainApplication's context must be available before any subclass is first used.
        preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext());
    }
}
