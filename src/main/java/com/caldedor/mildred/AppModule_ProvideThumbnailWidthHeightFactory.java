/*
 * Supplies the thumbnail width and height as a single Integer, computed by AppModule from the
 * Application. get() resolves the Application through provideInstance, and the proxy calls the
 * module method with it.
 */
package com.caldedor.mildred;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideThumbnailWidthHeightFactory implements Factory<Integer> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideThumbnailWidthHeightFactory(AppModule module,
      Provider<Application> appProvider) {

    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(module, appProvider);
  }

  public static Integer provideInstance(AppModule module, Provider<Application> appProvider) {
    return proxyProvideThumbnailWidthHeight(module, appProvider.get());
  }

  public static AppModule_ProvideThumbnailWidthHeightFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideThumbnailWidthHeightFactory(module, appProvider);
  }

  /**
   * Returns a primitive int, so there is no null check here as in the object-returning factories.
   * provideInstance autoboxes the value into the Integer that get() declares.
   */
  public static int proxyProvideThumbnailWidthHeight(AppModule instance, Application app) {
    return instance.provideThumbnailWidthHeight(app);
  }
}
