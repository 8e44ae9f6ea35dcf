/*
 * Injects a TemplatesPresenter's dependencies by taking a value from each of fourteen providers.
 * Each value goes to a static helper of ContentPresenter_MembersInjector or
 * BaseActivityPresenter_MembersInjector, which sets the inherited field. Providers are captured at
 * construction and read only inside injectMembers, so each injection gets whatever each provider
 * yields at that moment. The permissions provider is read twice, once for each base class's field.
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

/**
 * Holds providers instead of values, so no dependency is resolved until injectMembers runs.
 */
public final class TemplatesPresenter_MembersInjector implements MembersInjector<TemplatesPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  /**
   * The folder id, user id and auth token providers share the type Provider<String>, so only their
   * constructor position tells them apart; swapping those arguments still compiles but fills the
   * wrong fields.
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
   * Arguments are positional and must stay in the same order as in create and in the assignments
   * below.
   */
  public TemplatesPresenter_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider,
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
   * Static factory that forwards its arguments to the constructor in the same order.
   */
  public static MembersInjector<TemplatesPresenter> create(Provider<ContentManagerImpl> mContentManagerProvider,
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
    return new TemplatesPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider, mFolderIdProvider, mUserIdProvider, mCurrentUserIdPreferenceProvider, mSharedPreferencesProvider, mAccountManagerProvider, appProvider, mEndpointProvider, mNetworkProvider, mAccountProvider, mEncryptionEnabledPreferenceProvider, mAuthTokenProvider);
  }

  @Override
  public void injectMembers(TemplatesPresenter instance) {
    // Fields declared on ContentPresenter are set first, then those declared on
    // BaseActivityPresenter.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    // TemplatesPresenter reads the folder id set here to build the templates URI and the
    // permission path.
    BaseActivityPresenter_MembersInjector.injectMFolderId(instance, mFolderIdProvider.get());
    BaseActivityPresenter_MembersInjector.injectMUserId(instance, mUserIdProvider.get());
    BaseActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(instance, mCurrentUserIdPreferenceProvider.get());
    BaseActivityPresenter_MembersInjector.injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAccountManager(instance, mAccountManagerProvider.get());
    BaseActivityPresenter_MembersInjector.injectApp(instance, appProvider.get());
    BaseActivityPresenter_MembersInjector.injectMEndpoint(instance, mEndpointProvider.get());
    BaseActivityPresenter_MembersInjector.injectMNetwork(instance, mNetworkProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAccount(instance, mAccountProvider.get());
    BaseActivityPresenter_MembersInjector.injectMEncryptionEnabledPreference(instance, mEncryptionEnabledPreferenceProvider.get());
    // A second get() on the permissions provider fills the base presenter's own field; the
    // provider's scope decides whether both fields hold the same instance.
    BaseActivityPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAuthToken(instance, mAuthTokenProvider.get());
  }
}
