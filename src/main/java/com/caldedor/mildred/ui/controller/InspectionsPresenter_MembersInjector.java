/*
 * Fills an inspections presenter's injected fields from fourteen providers. The fields declared at
 * the content presenter level are set first, then those at the base activity presenter level.
 * Providers are stored at construction and queried only when injectMembers runs, so each injection
 * gets whatever values the providers yield at that time.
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

public final class InspectionsPresenter_MembersInjector implements MembersInjector<InspectionsPresenter> {
  /**
   * Each provider feeds one injected field, except the permissions service provider, which feeds
   * two.
   */
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  /**
   * The folder id, user id and auth token are all plain String providers, told apart only by the
   * field each one feeds.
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
   * Keeps each provider as given; nothing is resolved until injectMembers runs.
   */
  public InspectionsPresenter_MembersInjector(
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
   * Static factory that passes the same fourteen providers, in the same order, to the constructor.
   */
  public static MembersInjector<InspectionsPresenter> create(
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
    return new InspectionsPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider, mFolderIdProvider, mUserIdProvider, mCurrentUserIdPreferenceProvider, mSharedPreferencesProvider, mAccountManagerProvider, appProvider, mEndpointProvider, mNetworkProvider, mAccountProvider, mEncryptionEnabledPreferenceProvider, mAuthTokenProvider);
  }

  @Override
  public void injectMembers(InspectionsPresenter instance) {  
    // Each injection calls get() on its provider at this point, so the presenter receives the
    // values current at injection time, not at construction.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    // The folder and user ids are read once here, so a later change in a provider's value does not
    // reach this instance unless it is injected again.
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
    // The permissions service is set a second time, at the base activity level, through a separate
    // get() call. The two fields hold the same instance only if the provider returns one shared
    // instance.
    BaseActivityPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    BaseActivityPresenter_MembersInjector.injectMAuthToken(instance, mAuthTokenProvider.get());
  }
}
