/*
 * Fills the injected fields of a ReportPreviewPresenter from eighteen providers. injectMembers
 * works down the class hierarchy: three fields through ContentPresenter_MembersInjector, twelve
 * through BaseActivityPresenter_MembersInjector, then six through the static setters declared at
 * the end. The content manager, permissions service and application providers are each called
 * twice, once for a base-class setter and once for another setter, so whether those fields share
 * an instance depends on how each provider is scoped.
 */
package com.caldedor.mildred.ui.controller;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.SharedPreferences;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.model.ReportService;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class ReportPreviewPresenter_MembersInjector implements MembersInjector<ReportPreviewPresenter> {
  /**
   * Called twice per injection: once for the ContentPresenter setter and once for this class's own
   * injectMContentManager.
   */
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  /**
   * Called twice per injection, for the ContentPresenter and BaseActivityPresenter permission
   * setters.
   */
  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  /**
   * One of three String providers, along with the user id and the auth token; the compiler cannot
   * tell them apart, so only their position keeps them straight.
   */
  private final Provider<String> mFolderIdProvider;

  private final Provider<String> mUserIdProvider;

  private final Provider<StringPreference> mCurrentUserIdPreferenceProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  /**
   * Called twice per injection: injectApp on the base class and injectMApplication here.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<HttpWrapper> mEndpointProvider;

  private final Provider<Network> mNetworkProvider;

  private final Provider<Account> mAccountProvider;

  private final Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider;

  private final Provider<String> mAuthTokenProvider;

  /**
   * One of two File providers; the upload and cache folders can be swapped without any compile
   * error.
   */
  private final Provider<File> mPhotoUploadFolderProvider;

  private final Provider<File> mPhotoCacheFolderProvider;

  private final Provider<ReportService> mReportServiceProvider;

  private final Provider<Clock> mClockProvider;

  /**
   * All arguments are positional, and several share a type (three String, two File), so passing
   * them in the wrong order still compiles but fills the wrong fields.
   */
  public ReportPreviewPresenter_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider, Provider<String> mFolderIdProvider,
      Provider<String> mUserIdProvider,
      Provider<StringPreference> mCurrentUserIdPreferenceProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<AccountManager> mAccountManagerProvider, Provider<Application> applicationProvider,
      Provider<HttpWrapper> mEndpointProvider, Provider<Network> mNetworkProvider,
      Provider<Account> mAccountProvider,
      Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider,
      Provider<String> mAuthTokenProvider, Provider<File> mPhotoUploadFolderProvider,
      Provider<File> mPhotoCacheFolderProvider, Provider<ReportService> mReportServiceProvider,
      Provider<Clock> mClockProvider) {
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
    this.mPhotoUploadFolderProvider = mPhotoUploadFolderProvider;
    this.mPhotoCacheFolderProvider = mPhotoCacheFolderProvider;
    this.mReportServiceProvider = mReportServiceProvider;
    this.mClockProvider = mClockProvider;
  }

  /**
   * Takes the same positional arguments as the constructor and passes them straight through, so
   * the same ordering rule applies.
   */
  public static MembersInjector<ReportPreviewPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider, Provider<String> mFolderIdProvider,
      Provider<String> mUserIdProvider,
      Provider<StringPreference> mCurrentUserIdPreferenceProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<AccountManager> mAccountManagerProvider, Provider<Application> applicationProvider,
      Provider<HttpWrapper> mEndpointProvider, Provider<Network> mNetworkProvider,
      Provider<Account> mAccountProvider,
      Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider,
      Provider<String> mAuthTokenProvider, Provider<File> mPhotoUploadFolderProvider,
      Provider<File> mPhotoCacheFolderProvider, Provider<ReportService> mReportServiceProvider,
      Provider<Clock> mClockProvider) {
    return new ReportPreviewPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider, mFolderIdProvider, mUserIdProvider, mCurrentUserIdPreferenceProvider, mSharedPreferencesProvider, mAccountManagerProvider, applicationProvider, mEndpointProvider, mNetworkProvider, mAccountProvider, mEncryptionEnabledPreferenceProvider, mAuthTokenProvider, mPhotoUploadFolderProvider, mPhotoCacheFolderProvider, mReportServiceProvider, mClockProvider);
  }

  @Override
  public void injectMembers(ReportPreviewPresenter instance) {
    // ContentPresenter fields come first; the BaseActivityPresenter setters below may therefore
    // overwrite values the base class shares with them.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    // The twelve fields that follow belong to BaseActivityPresenter and are written through that
    // class's static setters.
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
    // Second call to the permissions provider; the first was for ContentPresenter.
    BaseActivityPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAuthToken(instance, mAuthTokenProvider.get());
    // The six fields from here on are set through this class's own static setters.
    injectMPhotoUploadFolder(instance, mPhotoUploadFolderProvider.get());
    injectMPhotoCacheFolder(instance, mPhotoCacheFolderProvider.get());
    // Second call to the application provider; the first went to injectApp above.
    injectMApplication(instance, applicationProvider.get());
    // Second call to the content manager provider; the first went to the ContentPresenter setter.
    injectMContentManager(instance, mContentManagerProvider.get());
    injectMReportService(instance, mReportServiceProvider.get());
    injectMClock(instance, mClockProvider.get());
  }

  /**
   * Each static setter is a single assignment with no null check, so a provider that returns null
   * leaves the field null.
   */
  public static void injectMPhotoUploadFolder(ReportPreviewPresenter instance,
      File mPhotoUploadFolder) {
    instance.mPhotoUploadFolder = mPhotoUploadFolder;
  }

  public static void injectMPhotoCacheFolder(ReportPreviewPresenter instance,
      File mPhotoCacheFolder) {
    instance.mPhotoCacheFolder = mPhotoCacheFolder;
  }

  /**
   * Writes mApplication on the instance, separate from the injectApp call made through
   * BaseActivityPresenter_MembersInjector.
   */
  public static void injectMApplication(ReportPreviewPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Assigns instance.mContentManager a second time, with the value from the second provider call.
   */
  public static void injectMContentManager(ReportPreviewPresenter instance,
      ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }

  public static void injectMReportService(ReportPreviewPresenter instance,
      ReportService mReportService) {
    instance.mReportService = mReportService;
  }

  /**
   * The clock is the last field set, so every other injected field is filled in before it.
   */
  public static void injectMClock(ReportPreviewPresenter instance, Clock mClock) {
    instance.mClock = mClock;
  }
}
