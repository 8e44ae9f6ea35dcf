// Stand-in for React Native 0.59's WritableMap.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);
}
