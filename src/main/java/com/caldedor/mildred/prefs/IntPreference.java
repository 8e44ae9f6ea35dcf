/*
 * get() returns the construction default whenever the key is absent. set() stores through apply(),
 * so a read right after set() already sees the new value while the disk write finishes
 * asynchronously.
 */
package com.caldedor.mildred.prefs;

import android.content.SharedPreferences;

/**
 * An int kept in SharedPreferences under one key.
 */
public class IntPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final int defaultValue;

    public IntPreference(SharedPreferences preferences, String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int get() {
        return preferences.getInt(key, defaultValue);
    }

    public void set(int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
