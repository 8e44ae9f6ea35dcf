/*
 * Supplies a BooleanPreference to the injection graph, built by AppModule from the
 * SharedPreferences that preferencesProvider yields. get() goes through provideInstance, which
 * resolves SharedPreferences when it is called, and then through the proxy, which calls the module
 * method and rejects a null result.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSignatureSaveWarningPreferenceFactory implements Factory<BooleanPreference> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideSignatureSaveWarningPreferenceFactory(AppModule module,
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
    // The SharedPreferences dependency is fetched again on every call. This class caches nothing,
    // so whether the same object comes back depends only on the provider passed in.
    return proxyProvideSignatureSaveWarningPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvideSignatureSaveWarningPreferenceFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideSignatureSaveWarningPreferenceFactory(module, preferencesProvider);
  }

  public static BooleanPreference proxyProvideSignatureSaveWarningPreference(AppModule instance,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideSignatureSaveWarningPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
