package com.caldedor.mildred.rn;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the React Native host and the ReactService that talks to JS through it.
 */
@Module
public class ReactModule {

  @Provides @Singleton
  public HPYNativeHost provideHPYNativeHost(Application app) {
    return new HPYNativeHost(app);
  }

  /** The host hands this service to the native module it creates, so JS answers reach it. */
  @Provides @Singleton
  public ReactService provideReactService(HPYNativeHost host) {
    ReactService reactService = new ReactService(host);
    // The host gets the service before it is returned, so the native module the host creates
    // receives this same instance.
    host.setReactService(reactService);
    return reactService;
  }
}
