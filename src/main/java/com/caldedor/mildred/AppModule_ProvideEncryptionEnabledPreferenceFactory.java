/*
 * Supplies the BooleanPreference behind the encryption-enabled flag by reading SharedPreferences
 * from its provider and passing them to AppModule.provideEncryptionEnabledPreference. get goes
 * through provideInstance to proxyProvideEncryptionEnabledPreference, and create assembles the
 * factory from the module and that provider.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEncryptionEnabledPreferenceFactory implements Factory<BooleanPreference> {
  private final AppModule module;

  /**
   * Besides the module, this provider is the only dependency, and its get is called on each
   * request.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideEncryptionEnabledPreferenceFactory(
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
    return proxyProvideEncryptionEnabledPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvideEncryptionEnabledPreferenceFactory create(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideEncryptionEnabledPreferenceFactory(module, preferencesProvider);
  }

  public static BooleanPreference proxyProvideEncryptionEnabledPreference(
      AppModule instance, SharedPreferences preferences) {
    // A null preference from the module triggers a NullPointerException with this message, so
    // callers always receive a non-null BooleanPreference.
    return Preconditions.checkNotNull(instance.provideEncryptionEnabledPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
