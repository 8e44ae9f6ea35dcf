/*
 * Supplies a BooleanPreference built by AppModule from SharedPreferences. A request flows from
 * get() to provideInstance, which resolves SharedPreferences, and on to the proxy, which calls
 * provideVerboseLoggingPreference and checks the result.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVerboseLoggingPreferenceFactory implements Factory<BooleanPreference> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideVerboseLoggingPreferenceFactory(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {

    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    return provideInstance(module, preferencesProvider);
  }

  public static BooleanPreference provideInstance(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    // SharedPreferences is resolved on every call, and this factory keeps no instance between
    // calls.
    return proxyProvideVerboseLoggingPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvideVerboseLoggingPreferenceFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideVerboseLoggingPreferenceFactory(module, preferencesProvider);
  }

  public static BooleanPreference proxyProvideVerboseLoggingPreference(AppModule instance,
      SharedPreferences preferences) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message, so get() returns either a non-null BooleanPreference or an exception.
    return Preconditions.checkNotNull(instance.provideVerboseLoggingPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
