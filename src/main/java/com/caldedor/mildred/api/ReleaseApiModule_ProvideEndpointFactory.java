/*
 * Dagger factory for the HttpWrapper. Each get() pulls the endpoint preference from its provider
 * and passes it to the module's provideEndpoint, so a new wrapper is built from the value stored
 * at that moment. Preconditions.checkNotNull turns a null result from the module into a
 * NullPointerException. proxyProvideEndpoint lets a caller supply the preference directly,
 * bypassing the provider.
 */
package com.caldedor.mildred.api;

import com.caldedor.mildred.prefs.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseApiModule_ProvideEndpointFactory implements Factory<HttpWrapper> {
  private final ReleaseApiModule module;

  private final Provider<StringPreference> apiEndpointProvider;

  public ReleaseApiModule_ProvideEndpointFactory(ReleaseApiModule module,
      Provider<StringPreference> apiEndpointProvider) {
    this.module = module;
    this.apiEndpointProvider = apiEndpointProvider;
  }

  @Override
  public HttpWrapper get() {
    return provideInstance(module, apiEndpointProvider);
  }

  public static HttpWrapper provideInstance(ReleaseApiModule module,
      Provider<StringPreference> apiEndpointProvider) {
    return proxyProvideEndpoint(module, apiEndpointProvider.get());
  }

  public static ReleaseApiModule_ProvideEndpointFactory create(ReleaseApiModule module,
      Provider<StringPreference> apiEndpointProvider) {
    return new ReleaseApiModule_ProvideEndpointFactory(module, apiEndpointProvider);
  }

  public static HttpWrapper proxyProvideEndpoint(ReleaseApiModule instance,
      StringPreference apiEndpoint) {
    return Preconditions.checkNotNull(instance.provideEndpoint(apiEndpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
