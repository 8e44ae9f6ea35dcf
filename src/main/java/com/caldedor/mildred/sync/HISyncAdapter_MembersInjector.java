/*
 * Fills the eight injectable fields of an HISyncAdapter from the providers supplied to its
 * constructor. create() and the constructor only store the providers. injectMembers then reads
 * each provider once, in a fixed order, and hands each value to a static setter that assigns it
 * straight to the adapter's field. The static setters can also be called on their own to set one
 * field without any provider.
 */
package com.caldedor.mildred.sync;

import android.accounts.AccountManager;
import android.content.ContentResolver;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.model.network.RemoteOperationService;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Provider;

public final class HISyncAdapter_MembersInjector implements MembersInjector<HISyncAdapter> {
  /**
   * Each provider is held for the injector's lifetime and queried afresh on every injectMembers
   * call, so two adapters injected by the same injector get whatever the provider returns each
   * time.
   */
  private final Provider<ContentResolver> mContentResolverProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<RemoteOperationService> mRemoteOperationServiceProvider;

  private final Provider<Network> mNetworkProvider;

  private final Provider<File> mImageCacheProvider;

  /**
   * Boxed here but stored into an int field, so this provider must never return null: unboxing
   * null at injectMMThumbnailWidthHeight's call site throws NullPointerException.
   */
  private final Provider<Integer> mThumbnailWidthHeightProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  /**
   * Only stores the references; no provider is called until injectMembers, so a provider that
   * fails on get() fails at injection time, not here.
   */
  public HISyncAdapter_MembersInjector(
      Provider<ContentResolver> mContentResolverProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<RemoteOperationService> mRemoteOperationServiceProvider,
      Provider<Network> mNetworkProvider,
      Provider<File> mImageCacheProvider,
      Provider<Integer> mThumbnailWidthHeightProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {
    this.mContentResolverProvider = mContentResolverProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mContentManagerProvider = mContentManagerProvider;
    this.mRemoteOperationServiceProvider = mRemoteOperationServiceProvider;
    this.mNetworkProvider = mNetworkProvider;
    this.mImageCacheProvider = mImageCacheProvider;
    this.mThumbnailWidthHeightProvider = mThumbnailWidthHeightProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  /**
   * Same result as the constructor, typed as the MembersInjector interface so callers do not
   * depend on this class.
   */
  public static MembersInjector<HISyncAdapter> create(
      Provider<ContentResolver> mContentResolverProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<RemoteOperationService> mRemoteOperationServiceProvider,
      Provider<Network> mNetworkProvider,
      Provider<File> mImageCacheProvider,
      Provider<Integer> mThumbnailWidthHeightProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {
    return new HISyncAdapter_MembersInjector(
        mContentResolverProvider,
        mAccountManagerProvider,
        mContentManagerProvider,
        mRemoteOperationServiceProvider,
        mNetworkProvider,
        mImageCacheProvider,
        mThumbnailWidthHeightProvider,
        mPermissionsServiceProvider);
  }

  @Override
  public void injectMembers(HISyncAdapter instance) {
    // Assignments run top to bottom; if a provider's get() throws, the fields before it are
    // already set and the ones after it are left untouched.
    injectMContentResolver(instance, mContentResolverProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMContentManager(instance, mContentManagerProvider.get());
    injectMRemoteOperationService(instance, mRemoteOperationServiceProvider.get());
    injectMNetwork(instance, mNetworkProvider.get());
    injectMImageCache(instance, mImageCacheProvider.get());
    injectMThumbnailWidthHeight(instance, mThumbnailWidthHeightProvider.get());
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
  }

  /**
   * Writes the field directly, which needs HISyncAdapter's fields to be visible from this package
   * rather than private.
   */
  public static void injectMContentResolver(HISyncAdapter instance, ContentResolver mContentResolver) {
    instance.mContentResolver = mContentResolver;
  }

  public static void injectMAccountManager(HISyncAdapter instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMContentManager(HISyncAdapter instance, ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }

  public static void injectMRemoteOperationService(HISyncAdapter instance, RemoteOperationService mRemoteOperationService) {
    instance.mRemoteOperationService = mRemoteOperationService;
  }

  public static void injectMNetwork(HISyncAdapter instance, Network mNetwork) {
    instance.mNetwork = mNetwork;
  }

  public static void injectMImageCache(HISyncAdapter instance, File mImageCache) {
    instance.mImageCache = mImageCache;
  }

  /**
   * The int parameter is where the Integer from its provider is unboxed.
   */
  public static void injectMThumbnailWidthHeight(HISyncAdapter instance, int mThumbnailWidthHeight) {
    instance.mThumbnailWidthHeight = mThumbnailWidthHeight;
  }

  public static void injectMPermissionsService(HISyncAdapter instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }
}
