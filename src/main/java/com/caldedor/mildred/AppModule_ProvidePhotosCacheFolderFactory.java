/*
 * Supplies the File for the photos cache folder by fetching the Application from its provider and
 * handing it to AppModule.providePhotosCacheFolder. The path is get, then provideInstance, then
 * proxyProvidePhotosCacheFolder, and create builds an instance from the module and the provider.
 */
package com.caldedor.mildred;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class AppModule_ProvidePhotosCacheFolderFactory implements Factory<File> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvidePhotosCacheFolderFactory(
      AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public File get() {
    return provideInstance(module, appProvider);
  }

  public static File provideInstance(
      AppModule module, Provider<Application> appProvider) {
    // A fresh Application lookup happens on each get, and no File is retained here.
    return proxyProvidePhotosCacheFolder(module, appProvider.get());
  }

  public static AppModule_ProvidePhotosCacheFolderFactory create(
      AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvidePhotosCacheFolderFactory(module, appProvider);
  }

  public static File proxyProvidePhotosCacheFolder(AppModule instance, Application app) {
    // A null from providePhotosCacheFolder becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePhotosCacheFolder(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
