/*
 * Fills InspectionDetailPresenter's fields from 28 Providers kept since construction.
 * injectMembers works in a fixed order: first three fields through
 * ContentPresenter_MembersInjector, then twelve through BaseActivityPresenter_MembersInjector,
 * then seventeen of the presenter's own fields by direct assignment. Each Provider's get() is
 * called at that moment, and three providers, for the permissions service, auth token and
 * application, are read more than once per call. The static inject methods at the end each set one
 * field from a value the caller already holds.
 */
package com.caldedor.mildred.ui.controller;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.model.InspectionService;
import com.caldedor.core.model.ReportService;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Provider;

import org.threeten.bp.Clock;

@SuppressWarnings("unchecked")
public final class InspectionDetailPresenter_MembersInjector implements MembersInjector<InspectionDetailPresenter> {
  /**
   * The first three providers match EditCommentsPresenter_MembersInjector and feed the same
   * ContentPresenter_MembersInjector setters.
   */
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  /**
   * Read three times per injection: for ContentPresenter, for BaseActivityPresenter and for this
   * presenter's own mPermissionsService.
   */
  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  /**
   * mFolderIdProvider, mUserIdProvider and mAuthTokenProvider all have type Provider<String>, so
   * only their constructor position keeps them apart, and swapping two of those arguments still
   * compiles.
   */
  private final Provider<String> mFolderIdProvider;

  private final Provider<String> mUserIdProvider;

  private final Provider<StringPreference> mCurrentUserIdPreferenceProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  /**
   * Read twice per injection, once through injectApp and once into mApplication.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<HttpWrapper> mEndpointProvider;

  private final Provider<Network> mNetworkProvider;

  private final Provider<Account> mAccountProvider;

  private final Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider;

  /**
   * Also read twice: once through BaseActivityPresenter_MembersInjector.injectMAuthToken and once
   * into mAuthToken directly.
   */
  private final Provider<String> mAuthTokenProvider;

  private final Provider<SingleInspectionUtil> mSingleInspectionUtilProvider;

  /**
   * The three File providers are likewise told apart only by position: upload folder, then cache
   * folder, then public folder.
   */
  private final Provider<File> mPhotoUploadFolderProvider;

  private final Provider<File> mPhotoCacheFolderProvider;

  private final Provider<File> mPhotoPublicFolderProvider;

  private final Provider<ContentResolver> mContentResolverProvider;

  /**
   * mThumbnailWidthHeightProvider and mPhotoSizeProvider are both Provider<Integer>, another pair
   * where only argument order matters.
   */
  private final Provider<Integer> mThumbnailWidthHeightProvider;

  private final Provider<Integer> mPhotoSizeProvider;

  private final Provider<BooleanPreference> mPhotoSaveGalleryPreferenceProvider;

  /**
   * These three recovery providers and mCurrentUserIdPreferenceProvider share the type
   * Provider<StringPreference>, so the same ordering rule applies to all four.
   */
  private final Provider<StringPreference> mInspectionRecoveryDataPreferenceProvider;

  private final Provider<StringPreference> mInspectionRecoveryIdPreferenceProvider;

  private final Provider<StringPreference> mInspectionRecoveryAuthContextPreferenceProvider;

  private final Provider<InspectionService> mInspectionServiceProvider;

  private final Provider<Clock> mClockProvider;

  private final Provider<ReportService> mReportServiceProvider;

  /**
   * Keeps each Provider as passed, with no null checks and no calls to get(); nothing is resolved
   * until injectMembers runs.
   */
  public InspectionDetailPresenter_MembersInjector(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<String> mFolderIdProvider,
      Provider<String> mUserIdProvider,
      Provider<StringPreference> mCurrentUserIdPreferenceProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<Application> applicationProvider,
      Provider<HttpWrapper> mEndpointProvider,
      Provider<Network> mNetworkProvider,
      Provider<Account> mAccountProvider,
      Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider,
      Provider<String> mAuthTokenProvider,
      Provider<SingleInspectionUtil> mSingleInspectionUtilProvider,
      Provider<File> mPhotoUploadFolderProvider,
      Provider<File> mPhotoCacheFolderProvider,
      Provider<File> mPhotoPublicFolderProvider,
      Provider<ContentResolver> mContentResolverProvider,
      Provider<Integer> mThumbnailWidthHeightProvider,
      Provider<Integer> mPhotoSizeProvider,
      Provider<BooleanPreference> mPhotoSaveGalleryPreferenceProvider,
      Provider<StringPreference> mInspectionRecoveryDataPreferenceProvider,
      Provider<StringPreference> mInspectionRecoveryIdPreferenceProvider,
      Provider<StringPreference> mInspectionRecoveryAuthContextPreferenceProvider,
      Provider<InspectionService> mInspectionServiceProvider,
      Provider<Clock> mClockProvider,
      Provider<ReportService> mReportServiceProvider) {
    // Plain stores in declaration order; the final class keeps no other state.
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
    this.mFolderIdProvider = mFolderIdProvider;
    this.mUserIdProvider = mUserIdProvider;
    this.mCurrentUserIdPreferenceProvider = mCurrentUserIdPreferenceProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.applicationProvider = applicationProvider;
    this.mEndpointProvider = mEndpointProvider;
    this.mNetworkProvider = mNetworkProvider;
    this.mAccountProvider = mAccountProvider;
    this.mEncryptionEnabledPreferenceProvider = mEncryptionEnabledPreferenceProvider;
    this.mAuthTokenProvider = mAuthTokenProvider;
    this.mSingleInspectionUtilProvider = mSingleInspectionUtilProvider;
    this.mPhotoUploadFolderProvider = mPhotoUploadFolderProvider;
    this.mPhotoCacheFolderProvider = mPhotoCacheFolderProvider;
    this.mPhotoPublicFolderProvider = mPhotoPublicFolderProvider;
    this.mContentResolverProvider = mContentResolverProvider;
    this.mThumbnailWidthHeightProvider = mThumbnailWidthHeightProvider;
    this.mPhotoSizeProvider = mPhotoSizeProvider;
    this.mPhotoSaveGalleryPreferenceProvider = mPhotoSaveGalleryPreferenceProvider;
    this.mInspectionRecoveryDataPreferenceProvider = mInspectionRecoveryDataPreferenceProvider;
    this.mInspectionRecoveryIdPreferenceProvider = mInspectionRecoveryIdPreferenceProvider;
    this.mInspectionRecoveryAuthContextPreferenceProvider = mInspectionRecoveryAuthContextPreferenceProvider;
    this.mInspectionServiceProvider = mInspectionServiceProvider;
    this.mClockProvider = mClockProvider;
    this.mReportServiceProvider = mReportServiceProvider;
  }

  /**
   * Static factory that passes all 28 providers to the constructor in the same order, which
   * callers must keep because many arguments share a type.
   */
  public static MembersInjector<InspectionDetailPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<String> mFolderIdProvider,
      Provider<String> mUserIdProvider,
      Provider<StringPreference> mCurrentUserIdPreferenceProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<Application> applicationProvider,
      Provider<HttpWrapper> mEndpointProvider,
      Provider<Network> mNetworkProvider,
      Provider<Account> mAccountProvider,
      Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider,
      Provider<String> mAuthTokenProvider,
      Provider<SingleInspectionUtil> mSingleInspectionUtilProvider,
      Provider<File> mPhotoUploadFolderProvider,
      Provider<File> mPhotoCacheFolderProvider,
      Provider<File> mPhotoPublicFolderProvider,
      Provider<ContentResolver> mContentResolverProvider,
      Provider<Integer> mThumbnailWidthHeightProvider,
      Provider<Integer> mPhotoSizeProvider,
      Provider<BooleanPreference> mPhotoSaveGalleryPreferenceProvider,
      Provider<StringPreference> mInspectionRecoveryDataPreferenceProvider,
      Provider<StringPreference> mInspectionRecoveryIdPreferenceProvider,
      Provider<StringPreference> mInspectionRecoveryAuthContextPreferenceProvider,
      Provider<InspectionService> mInspectionServiceProvider,
      Provider<Clock> mClockProvider,
      Provider<ReportService> mReportServiceProvider) {
    return new InspectionDetailPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider, mFolderIdProvider, mUserIdProvider, mCurrentUserIdPreferenceProvider, mSharedPreferencesProvider, mAccountManagerProvider, applicationProvider, mEndpointProvider, mNetworkProvider, mAccountProvider, mEncryptionEnabledPreferenceProvider, mAuthTokenProvider, mSingleInspectionUtilProvider, mPhotoUploadFolderProvider, mPhotoCacheFolderProvider, mPhotoPublicFolderProvider, mContentResolverProvider, mThumbnailWidthHeightProvider, mPhotoSizeProvider, mPhotoSaveGalleryPreferenceProvider, mInspectionRecoveryDataPreferenceProvider, mInspectionRecoveryIdPreferenceProvider, mInspectionRecoveryAuthContextPreferenceProvider, mInspectionServiceProvider, mClockProvider, mReportServiceProvider);
  }

  @Override
  public void injectMembers(InspectionDetailPresenter instance) {
    // The ContentPresenter setters run first, then the BaseActivityPresenter ones, then this
    // presenter's own assignments.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    // Twelve BaseActivityPresenter setters; mPermissionsServiceProvider is read again here,
    // separately from the ContentPresenter call above.
    BaseActivityPresenter_MembersInjector.injectMFolderId(instance, mFolderIdProvider.get());
    BaseActivityPresenter_MembersInjector.injectMUserId(instance, mUserIdProvider.get());
    BaseActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(instance, mCurrentUserIdPreferenceProvider.get());
    BaseActivityPresenter_MembersInjector.injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAccountManager(instance, mAccountManagerProvider.get());
    BaseActivityPresenter_MembersInjector.injectApp(instance, applicationProvider.get());
    BaseActivityPresenter_MembersInjector.injectMEndpoint(instance, mEndpointProvider.get());
    BaseActivityPresenter_MembersInjector.injectMNetwork(instance, mNetworkProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAccount(instance, mAccountProvider.get());
    BaseActivityPresenter_MembersInjector.injectMEncryptionEnabledPreference(instance, mEncryptionEnabledPreferenceProvider.get());
    BaseActivityPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAuthToken(instance, mAuthTokenProvider.get());
    // From here on fields are assigned directly rather than through static setters.
    instance.mSingleInspectionUtil = mSingleInspectionUtilProvider.get();
    // The three File fields are filled in the same upload, cache, public order as their providers,
    // with no check between them.
    instance.mPhotoUploadFolder = mPhotoUploadFolderProvider.get();
    instance.mPhotoCacheFolder = mPhotoCacheFolderProvider.get();
    instance.mPhotoPublicFolder = mPhotoPublicFolderProvider.get();
    instance.mContentResolver = mContentResolverProvider.get();
    instance.mThumbnailWidthHeight = mThumbnailWidthHeightProvider.get();
    instance.mPhotoSize = mPhotoSizeProvider.get();
    // The four preference fields take their objects straight from the providers; injectMembers
    // calls no method on them.
    instance.mPhotoSaveGalleryPreference = mPhotoSaveGalleryPreferenceProvider.get();
    instance.mInspectionRecoveryDataPreference = mInspectionRecoveryDataPreferenceProvider.get();
    instance.mInspectionRecoveryIdPreference = mInspectionRecoveryIdPreferenceProvider.get();
    instance.mInspectionRecoveryAuthContextPreference = mInspectionRecoveryAuthContextPreferenceProvider.get();
    instance.mInspectionService = mInspectionServiceProvider.get();
    // A third get() on mPermissionsServiceProvider; if the provider is unscoped, this field may
    // hold a different object than the one given to the superclass setters.
    instance.mPermissionsService = mPermissionsServiceProvider.get();
    // Second read of mAuthTokenProvider, after the one passed to
    // BaseActivityPresenter_MembersInjector.injectMAuthToken.
    instance.mAuthToken = mAuthTokenProvider.get();
    instance.mClock = mClockProvider.get();
    instance.mReportService = mReportServiceProvider.get();
    // Second read of applicationProvider, after the one passed to injectApp.
    instance.mApplication = applicationProvider.get();
  }

  /**
   * Each static method from here sets one field from a value the caller already holds, the way
   * this class uses ContentPresenter_MembersInjector and BaseActivityPresenter_MembersInjector
   * above; none of them calls a Provider.
   */
  public static void injectMSingleInspectionUtil(InspectionDetailPresenter instance, SingleInspectionUtil mSingleInspectionUtil) {
    instance.mSingleInspectionUtil = mSingleInspectionUtil;
  }

  public static void injectMPhotoUploadFolder(InspectionDetailPresenter instance, File mPhotoUploadFolder) {
    instance.mPhotoUploadFolder = mPhotoUploadFolder;
  }

  public static void injectMPhotoCacheFolder(InspectionDetailPresenter instance, File mPhotoCacheFolder) {
    instance.mPhotoCacheFolder = mPhotoCacheFolder;
  }

  public static void injectMPhotoPublicFolder(InspectionDetailPresenter instance, File mPhotoPublicFolder) {
    instance.mPhotoPublicFolder = mPhotoPublicFolder;
  }

  public static void injectMContentResolver(InspectionDetailPresenter instance, ContentResolver mContentResolver) {
    instance.mContentResolver = mContentResolver;
  }

  /**
   * Takes a primitive int, so a caller holding an Integer unboxes it before the call and null
   * cannot pass through here.
   */
  public static void injectMThumbnailWidthHeight(InspectionDetailPresenter instance,
      int mThumbnailWidthHeight) {
    instance.mThumbnailWidthHeight = mThumbnailWidthHeight;
  }

  /**
   * Also a primitive int, for the same reason as the thumbnail size above.
   */
  public static void injectMPhotoSize(InspectionDetailPresenter instance, int mPhotoSize) {
    instance.mPhotoSize = mPhotoSize;
  }

  public static void injectMPhotoSaveGalleryPreference(InspectionDetailPresenter instance,
      BooleanPreference mPhotoSaveGalleryPreference) {
    instance.mPhotoSaveGalleryPreference = mPhotoSaveGalleryPreference;
  }

  public static void injectMInspectionRecoveryDataPreference(InspectionDetailPresenter instance,
      StringPreference mInspectionRecoveryDataPreference) {
    instance.mInspectionRecoveryDataPreference = mInspectionRecoveryDataPreference;
  }

  public static void injectMInspectionRecoveryIdPreference(InspectionDetailPresenter instance,
      StringPreference mInspectionRecoveryIdPreference) {
    instance.mInspectionRecoveryIdPreference = mInspectionRecoveryIdPreference;
  }

  public static void injectMInspectionRecoveryAuthContextPreference(
      InspectionDetailPresenter instance,
      StringPreference mInspectionRecoveryAuthContextPreference) {
    instance.mInspectionRecoveryAuthContextPreference = mInspectionRecoveryAuthContextPreference;
  }

  public static void injectMInspectionService(InspectionDetailPresenter instance,
      InspectionService mInspectionService) {
    instance.mInspectionService = mInspectionService;
  }

  /**
   * Shares its name with the BaseActivityPresenter_MembersInjector setter called in injectMembers,
   * but this one assigns instance.mPermissionsService as reached through
   * InspectionDetailPresenter.
   */
  public static void injectMPermissionsService(InspectionDetailPresenter instance,
      PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }

  public static void injectMAuthToken(InspectionDetailPresenter instance, String mAuthToken) {
    instance.mAuthToken = mAuthToken;
  }

  public static void injectMClock(InspectionDetailPresenter instance, Clock mClock) {
    instance.mClock = mClock;
  }

  public static void injectMReportService(InspectionDetailPresenter instance,
      ReportService mReportService) {
    instance.mReportService = mReportService;
  }

  /**
   * Sets mApplication only; injectMembers also passes the application to injectApp.
   */
  public static void injectMApplication(InspectionDetailPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
