/*
 * Supplies a StringPreference to the injection graph, built by AppModule from SharedPreferences.
 * Each request goes from get() to provideInstance, which pulls SharedPreferences from the
 * provider, and then to the proxy, which invokes the module method and checks its result.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSingleInspectionTokenPreferenceFactory implements Factory<StringPreference> {
  private final AppModule module;

  /**
   * Held unresolved; get() is called on it only when an instance is requested, not at
   * construction.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideSingleInspectionTokenPreferenceFactory(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {

    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    return provideInstance(module, preferencesProvider);
  }

  public static StringPreference provideInstance(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return proxyProvideSingleInspectionTokenPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvideSingleInspectionTokenPreferenceFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideSingleInspectionTokenPreferenceFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideSingleInspectionTokenPreference(AppModule instance,
      SharedPreferences preferences) {
    // If provideSingleInspectionTokenPreference returns null, checkNotNull throws a
    // NullPointerException carrying this message, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideSingleInspectionTokenPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
