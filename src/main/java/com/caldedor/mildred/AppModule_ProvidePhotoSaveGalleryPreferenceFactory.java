/*
 * Supplies the BooleanPreference that controls saving photos to the gallery, built by
 * AppModule.providePhotoSaveGalleryPreference from SharedPreferences taken from its provider. The
 * chain runs get, then provideInstance, then proxyProvidePhotoSaveGalleryPreference, and create
 * assembles the factory from the module and the provider.
 */
package com.caldedor.mildred;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePhotoSaveGalleryPreferenceFactory implements Factory<BooleanPreference> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvidePhotoSaveGalleryPreferenceFactory(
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
    // The SharedPreferences provider is asked on each call, so this factory holds no state beyond
    // its two fields.
    return proxyProvidePhotoSaveGalleryPreference(module, preferencesProvider.get());
  }

  public static AppModule_ProvidePhotoSaveGalleryPreferenceFactory create(
      AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvidePhotoSaveGalleryPreferenceFactory(module, preferencesProvider);
  }

  public static BooleanPreference proxyProvidePhotoSaveGalleryPreference(
      AppModule instance, SharedPreferences preferences) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than passing null on.
    return Preconditions.checkNotNull(instance.providePhotoSaveGalleryPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
