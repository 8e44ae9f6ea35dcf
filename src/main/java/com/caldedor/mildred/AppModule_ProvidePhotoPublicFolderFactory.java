/*
 * Supplies the public photo folder as a File by calling AppModule.providePhotoPublicFolder, which
 * takes no injected inputs. get delegates through provideInstance to
 * proxyProvidePhotoPublicFolder.
 */
package com.caldedor.mildred;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class AppModule_ProvidePhotoPublicFolderFactory implements Factory<File> {
  private final AppModule module;

  public AppModule_ProvidePhotoPublicFolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideInstance(module);
  }

  public static File provideInstance(AppModule module) {
    return proxyProvidePhotoPublicFolder(module);
  }

  public static AppModule_ProvidePhotoPublicFolderFactory create(AppModule module) {
    return new AppModule_ProvidePhotoPublicFolderFactory(module);
  }

  public static File proxyProvidePhotoPublicFolder(AppModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module yields null, so
    // get never returns a null File.
    return Preconditions.checkNotNull(instance.providePhotoPublicFolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
