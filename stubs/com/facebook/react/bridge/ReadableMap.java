// Stand-in for React Native 0.59's ReadableMap: a map passed between JS and Java.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    int getInt(String name);

    String getString(String name);

    /** Nested maps come back as HashMaps, arrays as ArrayLists. */
    HashMap<String, Object> toHashMap();
}
