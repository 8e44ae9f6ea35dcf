// Stand-in for React Native 0.59's DefaultHardwareBackBtnHandler.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
