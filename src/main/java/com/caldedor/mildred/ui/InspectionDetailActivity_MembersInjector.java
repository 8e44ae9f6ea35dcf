package com.caldedor.mildred.ui;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Provider;

/**
 * Fills the injected fields of an InspectionDetailActivity: the base class's app container, then
 * the folder where new photos wait for upload. Each injectMembers call takes a fresh get() from
 * each provider.
 */
public final class InspectionDetailActivity_MembersInjector implements MembersInjector<InspectionDetailActivity> {
  private final Provider<AppContainer> mAppContainerProvider;

  private final Provider<File> mPhotoUploadFolderProvider;

  public InspectionDetailActivity_MembersInjector(
      Provider<AppContainer> mAppContainerProvider,
      Provider<File> mPhotoUploadFolderProvider) {
    // Providers are only stored here; nothing is fetched until injectMembers runs.
    this.mAppContainerProvider = mAppContainerProvider;
    this.mPhotoUploadFolderProvider = mPhotoUploadFolderProvider;
  }

  public static MembersInjector<InspectionDetailActivity> create(
      Provider<AppContainer> mAppContainerProvider,
      Provider<File> mPhotoUploadFolderProvider) {
    return new InspectionDetailActivity_MembersInjector(mAppContainerProvider, mPhotoUploadFolderProvider);
  }

  @Override
  public void injectMembers(InspectionDetailActivity instance) {
    // Base class field first, then this class's own. Each call takes a new get(), so this injector
    // keeps no value between calls.
    BaseActivity_MembersInjector.injectMAppContainer(instance, mAppContainerProvider.get());
    injectMPhotoUploadFolder(instance, mPhotoUploadFolderProvider.get());
  }

  /**
   * Static, so an injector for a subclass can set this field without building this injector.
   */
  public static void injectMPhotoUploadFolder(InspectionDetailActivity instance, File mPhotoUploadFolder) {
    instance.mPhotoUploadFolder = mPhotoUploadFolder;
  }
}
