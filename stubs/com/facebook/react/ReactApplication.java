// Stand-in for React Native 0.59's ReactApplication (the JS runtime cannot run here); written from the app's callers.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
