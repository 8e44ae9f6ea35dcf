/*
 * Supplies the AppModule.ClockHolder by calling AppModule.provideClockHolder, which needs no
 * inputs beyond the module itself. get delegates through provideInstance to
 * proxyProvideClockHolder.
 */
package com.caldedor.mildred;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideClockHolderFactory implements Factory<AppModule.ClockHolder> {
  private final AppModule module;

  public AppModule_ProvideClockHolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppModule.ClockHolder get() {
    return provideInstance(module);
  }

  public static AppModule.ClockHolder provideInstance(AppModule module) {
    return proxyProvideClockHolder(module);
  }

  public static AppModule_ProvideClockHolderFactory create(AppModule module) {
    return new AppModule_ProvideClockHolderFactory(module);
  }

  public static AppModule.ClockHolder proxyProvideClockHolder(AppModule instance) {
    // A null holder from the module becomes a NullPointerException carrying this message rather
    // than a null result.
    return Preconditions.checkNotNull(instance.provideClockHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
