/*
 * Supplies the File for the inspection upload folder by fetching the Application from its provider
 * and passing it to AppModule.provideInspectionUploadFolder. get runs through provideInstance to
 * proxyProvideInspectionUploadFolder, and create builds the factory from the module and the
 * Application provider.
 */
package com.caldedor.mildred;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class AppModule_ProvideInspectionUploadFolderFactory implements Factory<File> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideInspectionUploadFolderFactory(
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
    // The Application is requested anew each time, and this class keeps no File between calls.
    return proxyProvideInspectionUploadFolder(module, appProvider.get());
  }

  public static AppModule_ProvideInspectionUploadFolderFactory create(
      AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvideInspectionUploadFolderFactory(module, appProvider);
  }

  public static File proxyProvideInspectionUploadFolder(AppModule instance, Application app) {
    // A null File from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideInspectionUploadFolder(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
