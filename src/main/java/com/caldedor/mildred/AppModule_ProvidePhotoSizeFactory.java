/*
 * Supplies the photo size as an Integer by passing SharedPreferences from its provider to
 * AppModule.providePhotoSize. get goes through provideInstance to proxyProvidePhotoSize, and
 * create builds the factory from the module and the provider.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvidePhotoSizeFactory implements Factory<Integer> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvidePhotoSizeFactory(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(module, preferencesProvider);
  }

  public static Integer provideInstance(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    // The proxy returns a primitive int, which is boxed into an Integer here to satisfy
    // Factory<Integer>.
    return proxyProvidePhotoSize(module, preferencesProvider.get());
  }

  public static AppModule_ProvidePhotoSizeFactory create(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvidePhotoSizeFactory(module, preferencesProvider);
  }

  public static int proxyProvidePhotoSize(AppModule instance, SharedPreferences preferences) {
    // No null check is needed, because the proxy's declared int return type rules out a null
    // value.
    return instance.providePhotoSize(preferences);
  }
}
