/*
 * Dagger factory that builds a new DebugHttpWrapper on every get(), reading the initial endpoint
 * from the provider at that moment. create wraps a provider into a factory. newDebugHttpWrapper
 * builds a wrapper straight from a URL, without any provider.
 */
package com.caldedor.mildred.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class DebugHttpWrapper_Factory implements Factory<DebugHttpWrapper> {
  private final Provider<HttpUrl> endpointProvider;

  public DebugHttpWrapper_Factory(Provider<HttpUrl> endpointProvider) {
    this.endpointProvider = endpointProvider;
  }

  @Override
  public DebugHttpWrapper get() {
    return provideInstance(endpointProvider);
  }

  public static DebugHttpWrapper provideInstance(Provider<HttpUrl> endpointProvider) {
    return new DebugHttpWrapper(endpointProvider.get());
  }

  public static DebugHttpWrapper_Factory create(Provider<HttpUrl> endpointProvider) {
    return new DebugHttpWrapper_Factory(endpointProvider);
  }

  public static DebugHttpWrapper newDebugHttpWrapper(HttpUrl initialEndpoint) {
    return new DebugHttpWrapper(initialEndpoint);
  }
}
