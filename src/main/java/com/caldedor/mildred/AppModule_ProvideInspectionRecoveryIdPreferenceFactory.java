/*
 * Supplies the StringPreference for the inspection recovery id by taking SharedPreferences from
 * its provider and passing them to AppModule.provideInspectionRecoveryIdPreference. Calls flow
 * from get through provideInstance to proxyProvideInspectionRecoveryIdPreference, and create wires
 * the module to the provider, just as in the sibling recovery factories.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInspectionRecoveryIdPreferenceFactory implements Factory<StringPreference> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideInspectionRecoveryIdPreferenceFactory(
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
    // SharedPreferences are obtained from the provider on every call, and no result is cached
    // here.
    return proxyProvideInspectionRecoveryIdPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvideInspectionRecoveryIdPreferenceFactory create(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideInspectionRecoveryIdPreferenceFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideInspectionRecoveryIdPreference(
      AppModule instance, SharedPreferences preferences) {
    // When the module returns null, a NullPointerException with this message is thrown, so get
    // never returns null.
    return Preconditions.checkNotNull(instance.provideInspectionRecoveryIdPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
