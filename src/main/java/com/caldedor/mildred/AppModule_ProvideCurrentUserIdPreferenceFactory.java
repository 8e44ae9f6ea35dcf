/*
 * Supplies the StringPreference for the current user id by taking SharedPreferences from its
 * provider and passing them to AppModule.provideCurrentUserIdPreference. The call path is get,
 * then provideInstance, then proxyProvideCurrentUserIdPreference, and create wires the module to
 * the provider. Other preference factories in this package take the same kind of SharedPreferences
 * provider.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCurrentUserIdPreferenceFactory implements Factory<StringPreference> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideCurrentUserIdPreferenceFactory(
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
    // SharedPreferences are requested on every call, and neither they nor the resulting preference
    // are kept by this factory.
    return proxyProvideCurrentUserIdPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvideCurrentUserIdPreferenceFactory create(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideCurrentUserIdPreferenceFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideCurrentUserIdPreference(
      AppModule instance, SharedPreferences preferences) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // get never returns null.
    return Preconditions.checkNotNull(instance.provideCurrentUserIdPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
