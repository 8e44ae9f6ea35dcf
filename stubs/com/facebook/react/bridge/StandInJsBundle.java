// Stand-in for the JS runtime running the app's JS bundle (neither can run here), not a React Native
// class. It answers each event that native code emits to JS the way the app's permissions engine
// would when it grants everything, by calling the app's native module (HPYNativeModule) on a JS
// thread, as JS calls a @ReactMethod: initialize, setEndpoint, setToken, syncPolicies -> true;
// getFrozenAuthorizationContext -> the context id asked for, else a new one; evaluate -> true;
// evaluateAll -> {permission: true} for each permission asked; evaluateAllForPath -> {id: {permission:
// true}} for each id asked; any other event -> an error.
package com.facebook.react.bridge;

import android.os.Bundle;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class StandInJsBundle implements DeviceEventManagerModule.RCTDeviceEventEmitter {
    private static final ExecutorService JS_THREAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mqt_js");
        thread.setDaemon(true);
        return thread;
    });

    private final ReactContext mContext;

    StandInJsBundle(ReactContext context) {
        mContext = context;
    }

    @Override public void emit(String eventName, Object data) {
        // Only map data is accepted; null or any other value throws here, while React Native's
        // emit passes any data, null included, to JS.
        Map<String, Object> params = ((ReadableMap) data).toHashMap();
        JS_THREAD.execute(() -> answer(eventName, params));
    }

    private void answer(String event, Map<String, Object> params) {
        Object requestId = params.get("requestId");
        switch (event) {
            case "initialize":
            case "setEndpoint":
            case "setToken":
            case "syncPolicies":
            case "evaluate":
                callNative("completeInvocationWithBoolean", requestId, true);
                break;
            case "getFrozenAuthorizationContext":
                Object authContextId = params.get("authContextId");
                callNative("completeInvocationWithString", requestId,
                        authContextId != null ? authContextId : "auth-context-" + UUID.randomUUID());
                break;
            case "evaluateAll":
                callNative("completeInvocation", requestId, Arguments.fromBundle(grantAll(params)));
                break;
            case "evaluateAllForPath":
                Bundle byId = new Bundle();
                for (Object id : (List<?>) params.get("ids")) {
                    byId.putBundle((String) id, grantAll(params));
                }
                callNative("completeInvocation", requestId, Arguments.fromBundle(byId));
                break;
            default:
                Bundle error = new Bundle();
                error.putString("message", "The stand-in JS bundle has no method " + event);
                callNative("completeInvocationError", requestId, Arguments.fromBundle(error));
        }
    }

    private static Bundle grantAll(Map<String, Object> params) {
        Bundle granted = new Bundle();
        for (Object permission : (List<?>) params.get("permissions")) {
            granted.putBoolean((String) permission, true);
        }
        return granted;
    }

    private void callNative(String methodName, Object... args) {
        NativeModule module = mContext.getNativeModule("HPYNativeModule");
        try {
            for (Method method : module.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                    method.invoke(module, args);
                    return;
                }
            }
            throw new NoSuchMethodException(methodName);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
