/*
 * Dagger factory for NetworkService. Each get() pulls a Retrofit from its provider and passes it
 * to the module's provideNetworkService, which asks Retrofit to create the service interface.
 * Preconditions.checkNotNull throws a NullPointerException with the shown message on a null
 * result. create wraps the module and provider. proxyProvideNetworkService takes a Retrofit
 * directly.
 */
package com.caldedor.mildred.api;

import com.caldedor.core.impl.infrastructure.NetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReleaseApiModule_ProvideNetworkServiceFactory implements Factory<NetworkService> {
  private final ReleaseApiModule module;

  private final Provider<Retrofit> restAdapterProvider;

  public ReleaseApiModule_ProvideNetworkServiceFactory(ReleaseApiModule module,
      Provider<Retrofit> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public NetworkService get() {
    return provideInstance(module, restAdapterProvider);
  }

  public static NetworkService provideInstance(ReleaseApiModule module,
      Provider<Retrofit> restAdapterProvider) {
    // The provider runs on every call, so the service is created from whatever Retrofit it returns
    // at that moment.
    return proxyProvideNetworkService(module, restAdapterProvider.get());
  }

  public static ReleaseApiModule_ProvideNetworkServiceFactory create(ReleaseApiModule module,
      Provider<Retrofit> restAdapterProvider) {
    return new ReleaseApiModule_ProvideNetworkServiceFactory(module, restAdapterProvider);
  }

  public static NetworkService proxyProvideNetworkService(ReleaseApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNetworkService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
