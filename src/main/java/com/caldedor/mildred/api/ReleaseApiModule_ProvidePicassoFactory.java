/*
 * Supplies a Picasso instance to Dagger. It fetches the Application and an OkHttpClient from their
 * providers and passes them to ReleaseApiModule.providePicasso, so image loading is built on
 * whatever client the client provider yields. A null result from the module is rejected by
 * proxyProvidePicasso.
 */
package com.caldedor.mildred.api;

import android.app.Application;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ReleaseApiModule_ProvidePicassoFactory
    implements Factory<Picasso> {
  private final ReleaseApiModule module;

  private final Provider<Application> appProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ReleaseApiModule_ProvidePicassoFactory(
      ReleaseApiModule module,
      Provider<Application> appProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Picasso get() {
    return provideInstance(module, appProvider, clientProvider);
  }

  public static Picasso provideInstance(
      ReleaseApiModule module,
      Provider<Application> appProvider,
      Provider<OkHttpClient> clientProvider) {
    // Both providers are queried on every call, so each Picasso built here gets the client the
    // provider returns at that time.
    return proxyProvidePicasso(module, appProvider.get(), clientProvider.get());
  }

  public static ReleaseApiModule_ProvidePicassoFactory create(
      ReleaseApiModule module,
      Provider<Application> appProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ReleaseApiModule_ProvidePicassoFactory(module, appProvider, clientProvider);
  }

  public static Picasso proxyProvidePicasso(ReleaseApiModule instance, Application app, OkHttpClient client) {
    // Throws NullPointerException with this message if providePicasso returns null.
    return Preconditions.checkNotNull(
        instance.providePicasso(app, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
