// Stand-in for React Native 0.59's NativeModule: a Java object JS calls by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    /** Called once the module's context is ready. */
    void initialize();
}
