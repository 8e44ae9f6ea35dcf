/*
 * Dagger-style factory for the AppContainer binding: get, provideInstance and the proxy all end in
 * one call to the module's method, and a null result fails with a NullPointerException carrying
 * the message below. It keeps no instance itself, so each get calls the module again.
 */
package com.caldedor.mildred;

import com.caldedor.mildred.ui.AppContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContainerModule_ProvidesAppContainerFactory implements Factory<AppContainer> {
  private final AppContainerModule module;

  public AppContainerModule_ProvidesAppContainerFactory(AppContainerModule module) {
    this.module = module;
  }

  @Override
  public AppContainer get() {
    return provideInstance(module);
  }

  public static AppContainer provideInstance(AppContainerModule module) {
    return proxyProvidesAppContainer(module);
  }

  public static AppContainerModule_ProvidesAppContainerFactory create(AppContainerModule module) {
    return new AppContainerModule_ProvidesAppContainerFactory(module);
  }

  public static AppContainer proxyProvidesAppContainer(AppContainerModule instance) {
    return Preconditions.checkNotNull(instance.providesAppContainer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
