// Stand-in for React Native 0.59's Arguments: turns a Bundle into a map JS can read (a plain Java map here).
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap fromBundle(Bundle bundle) {
        MapImpl map = new MapImpl();
        for (String key : bundle.keySet()) {
            map.values.put(key, fromValue(bundle.get(key)));
        }
        return map;
    }

    private static Object fromValue(Object value) {
        if (value instanceof Bundle) {
            return fromBundle((Bundle) value);
        }
        if (value instanceof Object[]) {
            return new ArrayList<>(Arrays.asList((Object[]) value));
        }
        // Any other value, numbers included, is kept as it is, unlike React Native, whose maps
        // hold JS values and give numbers back from toHashMap as Double.
        return value;
    }

    private static final class MapImpl implements WritableMap {
        final HashMap<String, Object> values = new HashMap<>();

        @Override public boolean hasKey(String name) {
            return values.containsKey(name);
        }

        @Override public int getInt(String name) {
            return ((Number) values.get(name)).intValue();
        }

        @Override public String getString(String name) {
            return (String) values.get(name);
        }

        @Override public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override public HashMap<String, Object> toHashMap() {
            HashMap<String, Object> copy = new HashMap<>();
            values.forEach((key, value) -> copy.put(key,
                    value instanceof ReadableMap ? ((ReadableMap) value).toHashMap()
                            : value instanceof List ? new ArrayList<>((List<?>) value) : value));
            return copy;
        }

        @Override public String toString() {
            return values.toString();
        }
    }
}
