/*
 * Dagger factory for the host selection interceptor. get() goes through provideInstance to the
 * module's provideChangeURLInterceptor, which runs again on every call. If the module returns
 * null, Preconditions.checkNotNull throws a NullPointerException carrying the shown message.
 * create only wraps the module.
 */
package com.caldedor.mildred.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReleaseApiModule_ProvideChangeURLInterceptorFactory implements Factory<HostSelectionInterceptor> {
  private final ReleaseApiModule module;

  public ReleaseApiModule_ProvideChangeURLInterceptorFactory(ReleaseApiModule module) {
    this.module = module;
  }

  @Override
  public HostSelectionInterceptor get() {
    return provideInstance(module);
  }

  public static HostSelectionInterceptor provideInstance(ReleaseApiModule module) {
    return proxyProvideChangeURLInterceptor(module);
  }

  public static ReleaseApiModule_ProvideChangeURLInterceptorFactory create(ReleaseApiModule module) {
    return new ReleaseApiModule_ProvideChangeURLInterceptorFactory(module);
  }

  public static HostSelectionInterceptor proxyProvideChangeURLInterceptor(ReleaseApiModule instance) {
    return Preconditions.checkNotNull(instance.provideChangeURLInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
