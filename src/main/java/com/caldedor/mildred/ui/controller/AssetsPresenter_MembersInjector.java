/*
 * Fills AssetsPresenter's injected fields through Dagger. The constructor stores one Provider per
 * dependency, and injectMembers takes a value from each. Those values go to the static setters of
 * ContentPresenter_MembersInjector and BaseActivityPresenter_MembersInjector, which write the
 * fields declared in those classes. AssetsPresenter.onCreate triggers this through HIApplication's
 * injector before super.onCreate, so the fields are set before any request is registered.
 */
package com.caldedor.mildred.ui.controller;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.SharedPreferences;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetsPresenter_MembersInjector implements MembersInjector<AssetsPresenter> {
  /**
   * Providers are kept rather than values, so nothing is obtained until injectMembers runs.
   */
  private final Provider<ContentManagerImpl> mContentManagerProvider;
  private final Provider<PermissionsService> mPermissionsServiceProvider;
  private final Provider<ModelRepository> mModelRepositoryProvider;
  /**
   * mFolderIdProvider, mUserIdProvider and mAuthTokenProvider all share the type Provider<String>.
   * Swapping two of them in the constructor or create still compiles but puts the wrong string
   * into a field.
   */
  private final Provider<String> mFolderIdProvider;
  private final Provider<String> mUserIdProvider;
  private final Provider<StringPreference> mCurrentUserIdPreferenceProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<Application> appProvider;
  private final Provider<HttpWrapper> mEndpointProvider;
  private final Provider<Network> mNetworkProvider;
  private final Provider<Account> mAccountProvider;
  private final Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider;
  private final Provider<String> mAuthTokenProvider;

  /**
   * The argument order must match create and the caller that builds this object; the constructor
   * only stores references and does no other work.
   */
  public AssetsPresenter_MembersInjector(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<String> mFolderIdProvider,
      Provider<String> mUserIdProvider,
      Provider<StringPreference> mCurrentUserIdPreferenceProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<Application> appProvider,
      Provider<HttpWrapper> mEndpointProvider,
      Provider<Network> mNetworkProvider,
      Provider<Account> mAccountProvider,
      Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider,
      Provider<String> mAuthTokenProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
    this.mFolderIdProvider = mFolderIdProvider;
    this.mUserIdProvider = mUserIdProvider;
    this.mCurrentUserIdPreferenceProvider = mCurrentUserIdPreferenceProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.appProvider = appProvider;
    this.mEndpointProvider = mEndpointProvider;
    this.mNetworkProvider = mNetworkProvider;
    this.mAccountProvider = mAccountProvider;
    this.mEncryptionEnabledPreferenceProvider = mEncryptionEnabledPreferenceProvider;
    this.mAuthTokenProvider = mAuthTokenProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it passes each Provider
   * straight through.
   */
  public static MembersInjector<AssetsPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<String> mFolderIdProvider,
      Provider<String> mUserIdProvider,
      Provider<StringPreference> mCurrentUserIdPreferenceProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<Application> appProvider,
      Provider<HttpWrapper> mEndpointProvider,
      Provider<Network> mNetworkProvider,
      Provider<Account> mAccountProvider,
      Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider,
      Provider<String> mAuthTokenProvider) {
    return new AssetsPresenter_MembersInjector(
        mContentManagerProvider,
        mPermissionsServiceProvider,
        mModelRepositoryProvider,
        mFolderIdProvider,
        mUserIdProvider,
        mCurrentUserIdPreferenceProvider,
        mSharedPreferencesProvider,
        mAccountManagerProvider,
        appProvider,
        mEndpointProvider,
        mNetworkProvider,
        mAccountProvider,
        mEncryptionEnabledPreferenceProvider,
        mAuthTokenProvider);
  }

  /**
   * Writes each dependency into the instance in turn and reads nothing back. A later call
   * overwrites whatever was set before, including fields such as mFolderId that requestFolder
   * changes.
   */
  @Override
  public void injectMembers(AssetsPresenter instance) {
    // ContentPresenter's fields come first: mContentManager, mPermissionsService and
    // mModelRepository.
    ContentPresenter_MembersInjector.injectMContentManager(
        instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(
        instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(
        instance, mModelRepositoryProvider.get());
    // BaseActivityPresenter's fields follow; mFolderId here is only the starting folder and is
    // replaced by requestFolder.
    BaseActivityPresenter_MembersInjector.injectMFolderId(
        instance, mFolderIdProvider.get());
    BaseActivityPresenter_MembersInjector.injectMUserId(
        instance, mUserIdProvider.get());
    BaseActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(
        instance, mCurrentUserIdPreferenceProvider.get());
    BaseActivityPresenter_MembersInjector.injectMSharedPreferences(
        instance, mSharedPreferencesProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAccountManager(
        instance, mAccountManagerProvider.get());
    BaseActivityPresenter_MembersInjector.injectApp(
        instance, appProvider.get());
    BaseActivityPresenter_MembersInjector.injectMEndpoint(
        instance, mEndpointProvider.get());
    BaseActivityPresenter_MembersInjector.injectMNetwork(
        instance, mNetworkProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAccount(
        instance, mAccountProvider.get());
    BaseActivityPresenter_MembersInjector.injectMEncryptionEnabledPreference(
        instance, mEncryptionEnabledPreferenceProvider.get());
    // mPermissionsServiceProvider is read a second time because BaseActivityPresenter declares its
    // own mPermissionsService field next to the one set through ContentPresenter_MembersInjector.
    BaseActivityPresenter_MembersInjector.injectMPermissionsService(
        instance, mPermissionsServiceProvider.get());
    // getFrozenAuthorizationContext and AssetsPresenter's permission request both treat a null
    // token as no access.
    BaseActivityPresenter_MembersInjector.injectMAuthToken(
        instance, mAuthTokenProvider.get());
  }
}
