/*
 * Dagger factory for the ErrorConverter. get() pulls a Retrofit from its provider and passes it to
 * the module's provideErrorConverter, repeating both steps on every call. A null from the module
 * becomes a NullPointerException through Preconditions.checkNotNull. create wraps the module and
 * the provider. proxyProvideErrorConverter accepts a Retrofit directly.
 */
package com.caldedor.mildred.api;

import com.caldedor.core.impl.infrastructure.ErrorConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReleaseApiModule_ProvideErrorConverterFactory implements Factory<ErrorConverter> {
  private final ReleaseApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReleaseApiModule_ProvideErrorConverterFactory(ReleaseApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ErrorConverter get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ErrorConverter provideInstance(ReleaseApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit is resolved before the module call, so it is obtained whenever an
    // ErrorConverter is requested.
    return proxyProvideErrorConverter(module, retrofitProvider.get());
  }

  public static ReleaseApiModule_ProvideErrorConverterFactory create(ReleaseApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ReleaseApiModule_ProvideErrorConverterFactory(module, retrofitProvider);
  }

  public static ErrorConverter proxyProvideErrorConverter(ReleaseApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideErrorConverter(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
