/*
 * Wraps PermissionsModule.providePermissionsService as a Dagger Factory. On every get or
 * provideInstance call, it reads a ReactService from the provider and passes it to the module, so
 * each call gets a fresh service. proxyProvidePermissionsService turns a null module result into
 * an error through Preconditions.checkNotNull. create does nothing but call the constructor.
 */
package com.caldedor.mildred.permissions;

import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsModule_ProvidePermissionsServiceFactory
    implements Factory<PermissionsService> {
  private final PermissionsModule module;

  private final Provider<ReactService> reactServiceProvider;

  public PermissionsModule_ProvidePermissionsServiceFactory(
      PermissionsModule module, Provider<ReactService> reactServiceProvider) {
    this.module = module;
    this.reactServiceProvider = reactServiceProvider;
  }

  @Override
  public PermissionsService get() {
    return provideInstance(module, reactServiceProvider);
  }

  public static PermissionsService provideInstance(
      PermissionsModule module, Provider<ReactService> reactServiceProvider) {
    // The provider is read at call time, not in the constructor.
    return proxyProvidePermissionsService(module, reactServiceProvider.get());
  }

  public static PermissionsModule_ProvidePermissionsServiceFactory create(
      PermissionsModule module, Provider<ReactService> reactServiceProvider) {
    return new PermissionsModule_ProvidePermissionsServiceFactory(module, reactServiceProvider);
  }

  /** Proxies {@link PermissionsModule#providePermissionsService(ReactService)}. */
  public static PermissionsService proxyProvidePermissionsService(
      PermissionsModule instance, ReactService reactService) {
    return Preconditions.checkNotNull(
        instance.providePermissionsService(reactService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
