/*
 * Supplies an IntPreference built by AppModule from the Application and SharedPreferences. get()
 * delegates to provideInstance, which resolves the Application before SharedPreferences, and the
 * proxy then calls provideVersionCodePreference and rejects a null result.
 */
package com.caldedor.mildred;

import android.app.Application;
import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVersionCodePreferenceFactory implements Factory<IntPreference> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Application and SharedPreferences are different types, so the compiler checks the order of
   * these arguments. The providers are only stored here, not called.
   */
  public AppModule_ProvideVersionCodePreferenceFactory(AppModule module,
      Provider<Application> appProvider, Provider<SharedPreferences> preferencesProvider) {

    this.module = module;
    this.appProvider = appProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    return provideInstance(module, appProvider, preferencesProvider);
  }

  public static IntPreference provideInstance(AppModule module, Provider<Application> appProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // Both providers are resolved on every call, in argument order, so nothing from an earlier
    // get() is reused.
    return proxyProvideVersionCodePreference(module, appProvider.get(), preferencesProvider.get());
  }

  public static AppModule_ProvideVersionCodePreferenceFactory create(AppModule module,
      Provider<Application> appProvider, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideVersionCodePreferenceFactory(module, appProvider, preferencesProvider);
  }

  public static IntPreference proxyProvideVersionCodePreference(AppModule instance,
      Application app, SharedPreferences preferences) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get() yields either a non-null IntPreference or an exception.
    return Preconditions.checkNotNull(instance.provideVersionCodePreference(app, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
