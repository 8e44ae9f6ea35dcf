/*
 * Supplies an OkHttpClient to Dagger by handing the work to ReleaseApiModule.provideOkHttpClient.
 * Each get() call asks the three providers for the Application, the logging interceptor and the
 * host-selection interceptor at that moment, and passes them to the module. A null result is
 * rejected with a NullPointerException. The static create method builds the factory, and
 * proxyProvideOkHttpClient calls the module method with ready-made arguments and no Factory
 * instance.
 */
package com.caldedor.mildred.api;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ReleaseApiModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final ReleaseApiModule module;

  private final Provider<Application> appProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  public ReleaseApiModule_ProvideOkHttpClientFactory(
      ReleaseApiModule module,
      Provider<Application> appProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The factory keeps no client of its own, so every call reaches the module method again.
    return provideInstance(
        module, appProvider, loggingInterceptorProvider, hostSelectionInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      ReleaseApiModule module,
      Provider<Application> appProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider) {
    // Java evaluates arguments left to right, so the Application provider is queried before the
    // two interceptor providers.
    return proxyProvideOkHttpClient(
        module, appProvider.get(), loggingInterceptorProvider.get(), hostSelectionInterceptorProvider.get());
  }

  public static ReleaseApiModule_ProvideOkHttpClientFactory create(
      ReleaseApiModule module,
      Provider<Application> appProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider) {
    return new ReleaseApiModule_ProvideOkHttpClientFactory(
        module, appProvider, loggingInterceptorProvider, hostSelectionInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(ReleaseApiModule instance, Application app, HttpLoggingInterceptor loggingInterceptor, HostSelectionInterceptor hostSelectionInterceptor) {
    // A null from the module fails here with this message and is never handed to whoever asked for
    // the client.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(app, loggingInterceptor, hostSelectionInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
