package com.caldedor.mildred.rn;

import android.app.Application;

import com.caldedor.mildred.BuildConfig;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.microsoft.codepush.react.ReactInstanceHolder;

import java.util.Collections;
import java.util.List;

/**
 * The app's React Native host. Its one package creates the HPYNativeModule, through which JS answers
 * ReactService; the module is handed the ReactService that ReactModule built on this host.
 */
public class HPYNativeHost extends ReactNativeHost implements ReactInstanceHolder {
  /**
   * This must be set before React Native creates the modules. If it is null,
   * HPYNativeModule.initialize() throws NullPointerException.
   */
  private ReactService mReactService;

  public HPYNativeHost(Application application) {
    super(application);
  }

  void setReactService(ReactService reactService) {
    mReactService = reactService;
  }

  @Override public boolean getUseDeveloperSupport() {
    return BuildConfig.DEBUG;
  }

  @Override protected List<ReactPackage> getPackages() {
    // The lambda reads mReactService when modules are created, not when getPackages runs, so a
    // service set later still reaches the module.
    return Collections.singletonList(reactContext -> {
      HPYNativeModule module = new HPYNativeModule(reactContext);
      // Injected by hand because React Native, not Dagger, constructs the module.
      HPYNativeModule_MembersInjector.injectMReactService(module, mReactService);
      return Collections.<NativeModule>singletonList(module);
    });
  }
}
