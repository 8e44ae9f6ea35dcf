/*
 * get() falls back to the default while the key is absent, and isSet() tells an absent key apart
 * from a stored value that merely equals the default. set() and delete() write to disk
 * asynchronously through apply().
 */
package com.caldedor.mildred.prefs;

import android.content.SharedPreferences;

/**
 * A String kept in SharedPreferences under one key.
 */
public class StringPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;

    /**
     * With this constructor the default is null, so get() returns null until a value is stored.
     */
    public StringPreference(SharedPreferences preferences, String key) {
        this(preferences, key, null);
    }

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        return preferences.getString(key, defaultValue);
    }

    public boolean isSet() {
        return preferences.contains(key);
    }

    public void set(String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Writes the value at once, before returning.
     */
    public void commit(String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void delete() {
        // After delete(), isSet() returns false and get() returns the default again.
        preferences.edit().remove(key).apply();
    }
}
