/*
 * Stores a value with the editor method that matches its runtime type, and reads one back with the
 * getter picked by the default's type, so a key must be written and read with the same type.
 */
package com.syveno.utils;

import android.content.SharedPreferences;

/**
 * Reads and writes a preference by the type of its default value.
 */
public class SharedPreferencesUtils {

    public static void setParam(SharedPreferences preferences, String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Booleans, longs and ints keep their type; any other value, such as a Float or Double, is
        // stored as its toString text, and null is passed on as a null string.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background and returns at once, unlike commit.
        editor.apply();
    }

    public static Object getParam(SharedPreferences preferences, String key, Object defaultValue) {
        // A stored value read with a default of another type throws ClassCastException, e.g. a
        // stored string read with an Integer default.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        // Any other default, a Float included, is read as a string, so the caller gets a String
        // back.
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
