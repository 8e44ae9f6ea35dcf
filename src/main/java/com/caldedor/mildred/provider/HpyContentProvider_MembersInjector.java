/*
 * Fills the fields of an already-created HpyContentProvider from ten providers. injectMembers asks
 * each provider once, in a fixed order, and writes the value straight into the matching field.
 * Each static inject method performs a single assignment, so one field can be set without a full
 * injector. Nothing is checked for null, and running injection again on the same instance
 * overwrites every field. The thumbnail size arrives boxed and is unboxed into an int field.
 */
package com.caldedor.mildred.provider;

import android.accounts.AccountManager;
import android.content.ContentResolver;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.model.network.RemoteOperationService;
import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Provider;

public final class HpyContentProvider_MembersInjector implements MembersInjector<HpyContentProvider> {
  /**
   * Kept apart from the per-inspection holder below. The provider alone decides which repository
   * instance is written to the field.
   */
  private final Provider<ModelRepository> mGlobalModelRepositoryProvider;

  private final Provider<SingleInspectionModelRepositoriesHolder> mSingleInspectionModelRepositoriesHolderProvider;

  private final Provider<RemoteRepository> mRemoteRepositoryProvider;

  private final Provider<RemoteOperationService> mRemoteOperationServiceProvider;

  private final Provider<ContentResolver> mContentResolverProvider;

  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  /**
   * Both this and mPhotoUploadFolderProvider have type Provider<File>. They are told apart only by
   * position, so swapping the two arguments would swap the folders without any compile error.
   */
  private final Provider<File> mImageCacheProvider;

  private final Provider<File> mPhotoUploadFolderProvider;

  /**
   * Boxed because Provider needs an object type; injectMembers converts it to int.
   */
  private final Provider<Integer> mThumbnailWidthHeightProvider;

  /**
   * Argument order must match the assignments below, because the two File providers cannot be
   * distinguished by type.
   */
  public HpyContentProvider_MembersInjector(
      Provider<ModelRepository> mGlobalModelRepositoryProvider,
      Provider<SingleInspectionModelRepositoriesHolder> mSingleInspectionModelRepositoriesHolderProvider,
      Provider<RemoteRepository> mRemoteRepositoryProvider,
      Provider<RemoteOperationService> mRemoteOperationServiceProvider,
      Provider<ContentResolver> mContentResolverProvider,
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<File> mImageCacheProvider,
      Provider<File> mPhotoUploadFolderProvider,
      Provider<Integer> mThumbnailWidthHeightProvider) {  
    this.mGlobalModelRepositoryProvider = mGlobalModelRepositoryProvider;
    this.mSingleInspectionModelRepositoriesHolderProvider = mSingleInspectionModelRepositoriesHolderProvider;
    this.mRemoteRepositoryProvider = mRemoteRepositoryProvider;
    this.mRemoteOperationServiceProvider = mRemoteOperationServiceProvider;
    this.mContentResolverProvider = mContentResolverProvider;
    this.mContentManagerProvider = mContentManagerProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mImageCacheProvider = mImageCacheProvider;
    this.mPhotoUploadFolderProvider = mPhotoUploadFolderProvider;
    this.mThumbnailWidthHeightProvider = mThumbnailWidthHeightProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface. No provider is queried until
   * injectMembers runs.
   */
  public static MembersInjector<HpyContentProvider> create(
      Provider<ModelRepository> mGlobalModelRepositoryProvider,
      Provider<SingleInspectionModelRepositoriesHolder> mSingleInspectionModelRepositoriesHolderProvider,
      Provider<RemoteRepository> mRemoteRepositoryProvider,
      Provider<RemoteOperationService> mRemoteOperationServiceProvider,
      Provider<ContentResolver> mContentResolverProvider,
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<File> mImageCacheProvider,
      Provider<File> mPhotoUploadFolderProvider,
      Provider<Integer> mThumbnailWidthHeightProvider) {  
    return new HpyContentProvider_MembersInjector(mGlobalModelRepositoryProvider, mSingleInspectionModelRepositoriesHolderProvider, mRemoteRepositoryProvider, mRemoteOperationServiceProvider, mContentResolverProvider, mContentManagerProvider, mAccountManagerProvider, mImageCacheProvider, mPhotoUploadFolderProvider, mThumbnailWidthHeightProvider);
  }

  /**
   * Providers are queried in declaration order. If one throws, the fields already written stay set
   * and the later fields are left untouched.
   */
  @Override public void injectMembers(HpyContentProvider instance) {  
    injectMGlobalModelRepository(instance, mGlobalModelRepositoryProvider.get());
    injectMSingleInspectionModelRepositoriesHolder(instance, mSingleInspectionModelRepositoriesHolderProvider.get());
    injectMRemoteRepository(instance, mRemoteRepositoryProvider.get());
    injectMRemoteOperationService(instance, mRemoteOperationServiceProvider.get());
    injectMContentResolver(instance, mContentResolverProvider.get());
    injectMContentManager(instance, mContentManagerProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMImageCache(instance, mImageCacheProvider.get());
    injectMPhotoUploadFolder(instance, mPhotoUploadFolderProvider.get());
    // intValue throws a NullPointerException if the provider returns null, and by then every other
    // field has already been assigned.
    injectMThumbnailWidthHeight(instance, mThumbnailWidthHeightProvider.get().intValue());
  }

  public static void injectMGlobalModelRepository(HpyContentProvider instance, ModelRepository mGlobalModelRepository) {  
    // This direct write from another class compiles only because the field is visible within the
    // package. The same holds for every inject method below.
    instance.mGlobalModelRepository = mGlobalModelRepository;
  }

  public static void injectMSingleInspectionModelRepositoriesHolder(HpyContentProvider instance, SingleInspectionModelRepositoriesHolder mSingleInspectionModelRepositoriesHolder) {  
    instance.mSingleInspectionModelRepositoriesHolder = mSingleInspectionModelRepositoriesHolder;
  }

  public static void injectMRemoteRepository(HpyContentProvider instance, RemoteRepository mRemoteRepository) {  
    instance.mRemoteRepository = mRemoteRepository;
  }

  public static void injectMRemoteOperationService(HpyContentProvider instance, RemoteOperationService mRemoteOperationService) {  
    instance.mRemoteOperationService = mRemoteOperationService;
  }

  public static void injectMContentResolver(HpyContentProvider instance, ContentResolver mContentResolver) {  
    instance.mContentResolver = mContentResolver;
  }

  public static void injectMContentManager(HpyContentProvider instance, ContentManagerImpl mContentManager) {  
    instance.mContentManager = mContentManager;
  }

  public static void injectMAccountManager(HpyContentProvider instance, AccountManager mAccountManager) {  
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMImageCache(HpyContentProvider instance, File mImageCache) {  
    instance.mImageCache = mImageCache;
  }

  public static void injectMPhotoUploadFolder(HpyContentProvider instance, File mPhotoUploadFolder) {  
    instance.mPhotoUploadFolder = mPhotoUploadFolder;
  }

  public static void injectMThumbnailWidthHeight(HpyContentProvider instance, int mThumbnailWidthHeight) {  
    // The target is a plain int, so it always holds an unboxed value and can never be null.
    instance.mThumbnailWidthHeight = mThumbnailWidthHeight;
  }
}
