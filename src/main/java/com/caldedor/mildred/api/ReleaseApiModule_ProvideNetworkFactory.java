/*
 * Dagger factory for Network. Each get() resolves a NetworkService and an ErrorConverter from
 * their providers and hands both to the module's provideNetwork, which builds a new NetworkImpl
 * each time. Preconditions.checkNotNull turns a null module result into a NullPointerException
 * carrying the shown message. create wraps the module and both providers. proxyProvideNetwork
 * takes already resolved dependencies.
 */
package com.caldedor.mildred.api;

import com.caldedor.core.impl.infrastructure.ErrorConverter;
import com.caldedor.core.impl.infrastructure.NetworkService;
import com.caldedor.core.infrastructure.network.Network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseApiModule_ProvideNetworkFactory implements Factory<Network> {
  private final ReleaseApiModule module;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<ErrorConverter> errorConverterProvider;

  public ReleaseApiModule_ProvideNetworkFactory(ReleaseApiModule module,
      Provider<NetworkService> networkServiceProvider,
      Provider<ErrorConverter> errorConverterProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public Network get() {
    return provideInstance(module, networkServiceProvider, errorConverterProvider);
  }

  public static Network provideInstance(ReleaseApiModule module,
      Provider<NetworkService> networkServiceProvider,
      Provider<ErrorConverter> errorConverterProvider) {
    // Arguments are evaluated left to right, so the NetworkService is obtained before the
    // ErrorConverter, and both are obtained before the module runs.
    return proxyProvideNetwork(module, networkServiceProvider.get(), errorConverterProvider.get());
  }

  public static ReleaseApiModule_ProvideNetworkFactory create(ReleaseApiModule module,
      Provider<NetworkService> networkServiceProvider,
      Provider<ErrorConverter> errorConverterProvider) {
    return new ReleaseApiModule_ProvideNetworkFactory(module, networkServiceProvider, errorConverterProvider);
  }

  public static Network proxyProvideNetwork(ReleaseApiModule instance,
      NetworkService networkService, ErrorConverter errorConverter) {
    return Preconditions.checkNotNull(instance.provideNetwork(networkService, errorConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
