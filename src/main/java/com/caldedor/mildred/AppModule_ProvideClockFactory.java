/*
 * Supplies a Clock by first obtaining an AppModule.ClockHolder from its provider and then handing
 * that holder to AppModule.provideClock. get, provideInstance and proxyProvideClock form a single
 * chain that ends in the module call, and create builds the factory from the module and the holder
 * provider.
 */
package com.caldedor.mildred;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class AppModule_ProvideClockFactory implements Factory<Clock> {
  private final AppModule module;

  private final Provider<AppModule.ClockHolder> mHolderProvider;

  public AppModule_ProvideClockFactory(
      AppModule module, Provider<AppModule.ClockHolder> mHolderProvider) {
    this.module = module;
    this.mHolderProvider = mHolderProvider;
  }

  @Override
  public Clock get() {
    return provideInstance(module, mHolderProvider);
  }

  public static Clock provideInstance(
      AppModule module, Provider<AppModule.ClockHolder> mHolderProvider) {
    // The holder provider is asked again on every call, and this class stores no Clock of its own.
    return proxyProvideClock(module, mHolderProvider.get());
  }

  public static AppModule_ProvideClockFactory create(
      AppModule module, Provider<AppModule.ClockHolder> mHolderProvider) {
    return new AppModule_ProvideClockFactory(module, mHolderProvider);
  }

  public static Clock proxyProvideClock(AppModule instance, AppModule.ClockHolder mHolder) {
    // checkNotNull throws a NullPointerException with this message when provideClock returns null,
    // so get never hands back a null Clock.
    return Preconditions.checkNotNull(instance.provideClock(mHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
