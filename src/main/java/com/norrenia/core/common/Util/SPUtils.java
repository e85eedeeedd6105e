/*
 * Reads and writes the app's default SharedPreferences through CoreApp's instance, so
 * CoreApp.onCreate must have run first.
 */
package com.norrenia.core.common.Util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norrenia.core.CoreApp;

/**
 * Values in the app's default preferences; the default value's type picks the stored type.
 */
public class SPUtils {
    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(CoreApp.getInstance());
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences sp = sp();
        Object value;
        // The default must match the type stored for the key. get("n", 0) reads an int and
        // get("n", 0L) reads a long, and reading with the wrong type makes SharedPreferences throw
        // ClassCastException.
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // A null default lands here and reads a string.
            value = sp.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their toString text; a Double 1.5 becomes "1.5" and reads
            // back only with a String default. A null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        editor.apply();
    }
}
