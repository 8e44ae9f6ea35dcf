// Stand-in for React Native 0.59's ReactContext: holds the native modules; its JS modules are answered by
// StandInJsBundle, which stands in for the JS runtime running the app's bundle.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> mNativeModules = new ConcurrentHashMap<>();
    private final StandInJsBundle mJsBundle = new StandInJsBundle(this);

    public ReactContext(Context base) {
        super(base);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Only RCTDeviceEventEmitter gets an answer here; React Native gives a proxy for any JS
        // module interface.
        if (!jsInterface.isInstance(mJsBundle)) {
            throw new IllegalArgumentException("No stand-in for JS module " + jsInterface.getName());
        }
        return jsInterface.cast(mJsBundle);
    }

    /** Registers and initializes a native module (the stand-in instance manager calls this). */
    public void addNativeModule(NativeModule module) {
        mNativeModules.put(module.getName(), module);
        module.initialize();
    }

    NativeModule getNativeModule(String name) {
        return mNativeModules.get(name);
    }
}
