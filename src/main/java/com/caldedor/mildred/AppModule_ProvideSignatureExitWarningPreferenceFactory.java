/*
 * Supplies the BooleanPreference for the signature exit warning by passing SharedPreferences from
 * its provider into AppModule.provideSignatureExitWarningPreference. A call runs from get through
 * provideInstance to proxyProvideSignatureExitWarningPreference, and create builds the factory
 * from the module and the provider.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSignatureExitWarningPreferenceFactory implements Factory<BooleanPreference> {
  private final AppModule module;

  /**
   * The provider is stored rather than the SharedPreferences themselves, so the value is fetched
   * only when get is called, and fetched again each time.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideSignatureExitWarningPreferenceFactory(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    return provideInstance(module, preferencesProvider);
  }

  public static BooleanPreference provideInstance(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    // provideInstance is static, so it can also be called with a module and provider directly,
    // without building a factory first.
    return proxyProvideSignatureExitWarningPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvideSignatureExitWarningPreferenceFactory create(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideSignatureExitWarningPreferenceFactory(module, preferencesProvider);
  }

  public static BooleanPreference proxyProvideSignatureExitWarningPreference(
      AppModule instance, SharedPreferences preferences) {
    // When the module returns null, checkNotNull throws a NullPointerException with this message,
    // so callers of get always get a non-null BooleanPreference.
    return Preconditions.checkNotNull(instance.provideSignatureExitWarningPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
