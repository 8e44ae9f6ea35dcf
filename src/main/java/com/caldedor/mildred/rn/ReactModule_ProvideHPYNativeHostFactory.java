/*
 * get() takes the Application from appProvider and calls ReactModule.provideHPYNativeHost with it.
 * create() and the static provideInstance and proxy methods let callers follow the same path
 * without an instance. This factory keeps no instance: each get() runs the module method again,
 * and that method builds a new host each time.
 */
package com.caldedor.mildred.rn;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the app's React Native host from the Application.
 */
public final class ReactModule_ProvideHPYNativeHostFactory implements Factory<HPYNativeHost> {
  private final ReactModule module;

  private final Provider<Application> appProvider;

  public ReactModule_ProvideHPYNativeHostFactory(ReactModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public HPYNativeHost get() {
    return provideInstance(module, appProvider);
  }

  public static HPYNativeHost provideInstance(ReactModule module, Provider<Application> appProvider) {
    return proxyProvideHPYNativeHost(module, appProvider.get());
  }

  public static ReactModule_ProvideHPYNativeHostFactory create(ReactModule module, Provider<Application> appProvider) {
    return new ReactModule_ProvideHPYNativeHostFactory(module, appProvider);
  }

  public static HPYNativeHost proxyProvideHPYNativeHost(ReactModule instance, Application app) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideHPYNativeHost(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
