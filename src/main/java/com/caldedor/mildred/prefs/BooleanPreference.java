/*
 * Reads fall back to the default given at construction while the key has no stored value. Writes
 * go through apply(), so the in-memory value changes at once and the disk write happens in the
 * background.
 */
package com.caldedor.mildred.prefs;

import android.content.SharedPreferences;

/**
 * A boolean kept in SharedPreferences under one key.
 */
public class BooleanPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        return preferences.getBoolean(key, defaultValue);
    }

    public void set(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
