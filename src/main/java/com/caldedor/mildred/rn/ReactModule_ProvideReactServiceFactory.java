/*
 * get() obtains the host from hostProvider and hands it to ReactModule.provideReactService, which
 * builds the service and also stores it on the host. The static create, provideInstance and proxy
 * methods follow the same path. Nothing is cached here, so calling get() twice builds two services
 * and leaves the host pointing only at the second.
 */
package com.caldedor.mildred.rn;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the ReactService on the host.
 */
public final class ReactModule_ProvideReactServiceFactory implements Factory<ReactService> {
  private final ReactModule module;

  private final Provider<HPYNativeHost> hostProvider;

  public ReactModule_ProvideReactServiceFactory(ReactModule module, Provider<HPYNativeHost> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  @Override
  public ReactService get() {
    return provideInstance(module, hostProvider);
  }

  public static ReactService provideInstance(ReactModule module, Provider<HPYNativeHost> hostProvider) {
    return proxyProvideReactService(module, hostProvider.get());
  }

  public static ReactModule_ProvideReactServiceFactory create(ReactModule module, Provider<HPYNativeHost> hostProvider) {
    return new ReactModule_ProvideReactServiceFactory(module, hostProvider);
  }

  public static ReactService proxyProvideReactService(ReactModule instance, HPYNativeHost host) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideReactService(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
