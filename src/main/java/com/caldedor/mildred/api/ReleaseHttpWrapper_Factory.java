/*
 * Builds a new ReleaseHttpWrapper for Dagger on each get(), wrapping the HttpUrl the endpoint
 * provider returns at that moment. newReleaseHttpWrapper does the same from a URL it is given
 * directly.
 */
package com.caldedor.mildred.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class ReleaseHttpWrapper_Factory implements Factory<ReleaseHttpWrapper> {
  private final Provider<HttpUrl> endpointProvider;

  public ReleaseHttpWrapper_Factory(Provider<HttpUrl> endpointProvider) {
    this.endpointProvider = endpointProvider;
  }

  @Override
  public ReleaseHttpWrapper get() {
    return provideInstance(endpointProvider);
  }

  public static ReleaseHttpWrapper provideInstance(Provider<HttpUrl> endpointProvider) {
    // Each call returns a separate wrapper, so setEndpoint on one leaves the others unchanged.
    return new ReleaseHttpWrapper(endpointProvider.get());
  }

  public static ReleaseHttpWrapper_Factory create(Provider<HttpUrl> endpointProvider) {
    return new ReleaseHttpWrapper_Factory(endpointProvider);
  }

  public static ReleaseHttpWrapper newReleaseHttpWrapper(HttpUrl endpoint) {
    return new ReleaseHttpWrapper(endpoint);
  }
}
