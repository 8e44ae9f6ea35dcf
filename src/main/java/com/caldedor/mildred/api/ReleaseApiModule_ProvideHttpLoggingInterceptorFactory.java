/*
 * Dagger factory for the HTTP logging interceptor. Each get() calls the module's
 * provideHttpLoggingInterceptor again through provideInstance. Preconditions.checkNotNull throws a
 * NullPointerException with the shown message if the module returns null. create only wraps the
 * module.
 */
package com.caldedor.mildred.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ReleaseApiModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ReleaseApiModule module;

  public ReleaseApiModule_ProvideHttpLoggingInterceptorFactory(ReleaseApiModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(ReleaseApiModule module) {
    // No providers are involved, because the module method takes no arguments.
    return proxyProvideHttpLoggingInterceptor(module);
  }

  public static ReleaseApiModule_ProvideHttpLoggingInterceptorFactory create(
      ReleaseApiModule module) {
    return new ReleaseApiModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvideHttpLoggingInterceptor(ReleaseApiModule instance) {
    return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
