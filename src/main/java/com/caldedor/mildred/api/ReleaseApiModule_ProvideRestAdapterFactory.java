/*
 * Supplies a Retrofit instance to Dagger from ReleaseApiModule.provideRestAdapter. It feeds the
 * module an HttpWrapper holding the endpoint, together with the OkHttpClient. get() resolves both
 * providers on each call, and a null Retrofit from the module is rejected with a
 * NullPointerException.
 */
package com.caldedor.mildred.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ReleaseApiModule_ProvideRestAdapterFactory
    implements Factory<Retrofit> {
  private final ReleaseApiModule module;

  /**
   * Source of the HttpWrapper passed to provideRestAdapter as its endpoint argument.
   */
  private final Provider<HttpWrapper> endpointProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ReleaseApiModule_ProvideRestAdapterFactory(
      ReleaseApiModule module,
      Provider<HttpWrapper> endpointProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, endpointProvider, clientProvider);
  }

  public static Retrofit provideInstance(
      ReleaseApiModule module,
      Provider<HttpWrapper> endpointProvider,
      Provider<OkHttpClient> clientProvider) {
    // The endpoint is fetched before the client, and both are passed to the module as they come.
    return proxyProvideRestAdapter(module, endpointProvider.get(), clientProvider.get());
  }

  public static ReleaseApiModule_ProvideRestAdapterFactory create(
      ReleaseApiModule module,
      Provider<HttpWrapper> endpointProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ReleaseApiModule_ProvideRestAdapterFactory(module, endpointProvider, clientProvider);
  }

  public static Retrofit proxyProvideRestAdapter(ReleaseApiModule instance, HttpWrapper endpoint, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideRestAdapter(endpoint, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
