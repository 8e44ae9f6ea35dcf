/*
 * Supplies the StringPreference for inspection recovery data by feeding SharedPreferences from its
 * provider into AppModule.provideInspectionRecoveryDataPreference. get passes through
 * provideInstance to proxyProvideInspectionRecoveryDataPreference, and create constructs the
 * factory from the module and the provider. Its structure matches the other recovery preference
 * factories.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInspectionRecoveryDataPreferenceFactory implements Factory<StringPreference> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideInspectionRecoveryDataPreferenceFactory(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    return provideInstance(module, preferencesProvider);
  }

  public static StringPreference provideInstance(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    // Each get fetches SharedPreferences again, so nothing here carries over between calls.
    return proxyProvideInspectionRecoveryDataPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvideInspectionRecoveryDataPreferenceFactory create(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideInspectionRecoveryDataPreferenceFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideInspectionRecoveryDataPreference(
      AppModule instance, SharedPreferences preferences) {
    // checkNotNull rejects a null from the module with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideInspectionRecoveryDataPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
