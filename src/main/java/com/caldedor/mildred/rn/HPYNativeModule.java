/*
 * Each @ReactMethod passes its arguments unchanged to the injected ReactService, and the module
 * holds no state beyond that reference. The reference must be set before initialize() runs, since
 * initialize() registers the module with it; HPYNativeHost sets it right after constructing the
 * module. The three completeInvocation variants differ only in the type of JS result they accept.
 */
package com.caldedor.mildred.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import javax.inject.Inject;

/**
 * The native module JS calls to answer ReactService.invoke requests (by request id), to report
 * errors and hot reloads. It registers itself with ReactService once its context is ready.
 */
public class HPYNativeModule extends ReactContextBaseJavaModule {
  @Inject ReactService mReactService;

  public HPYNativeModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override public String getName() {
    // JS reaches the module under this name, so renaming it breaks every call from the JS side.
    return "HPYNativeModule";
  }

  @Override public void initialize() {
    mReactService.setModule(this);
  }

  @ReactMethod public void completeInvocation(String requestId, ReadableMap result) {
    mReactService.completeInvocation(requestId, result);
  }

  @ReactMethod public void completeInvocationWithBoolean(String requestId, boolean result) {
    mReactService.completeInvocation(requestId, result);
  }

  @ReactMethod public void completeInvocationWithString(String requestId, String result) {
    mReactService.completeInvocation(requestId, result);
  }

  @ReactMethod public void completeInvocationError(String requestId, ReadableMap error) {
    mReactService.completeInvocationError(requestId, error);
  }

  /**
   * fatal is a boxed Boolean, so it may be null; it is passed on as received.
   */
  @ReactMethod public void logError(ReadableMap error, Boolean fatal) {
    mReactService.logError(error, fatal);
  }

  @ReactMethod public void onHotReload() {
    mReactService.onHotReload();
  }
}
