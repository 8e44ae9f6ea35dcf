/*
 * Supplies the StringPreference used for the inspection recovery auth context by passing
 * SharedPreferences from its provider into
 * AppModule.provideInspectionRecoveryAuthContextPreference. The call path is get, then
 * provideInstance, then the proxy method, and create builds the factory from the module and the
 * provider. It is one of three recovery preference factories with the same structure.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInspectionRecoveryAuthContextPreferenceFactory implements Factory<StringPreference> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideInspectionRecoveryAuthContextPreferenceFactory(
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
    // The SharedPreferences provider is consulted on each call, and this factory stores no
    // preference object itself.
    return proxyProvideInspectionRecoveryAuthContextPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvideInspectionRecoveryAuthContextPreferenceFactory create(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideInspectionRecoveryAuthContextPreferenceFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideInspectionRecoveryAuthContextPreference(
      AppModule instance, SharedPreferences preferences) {
    // A null return from the module makes checkNotNull throw a NullPointerException with this
    // message instead of yielding null.
    return Preconditions.checkNotNull(instance.provideInspectionRecoveryAuthContextPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
