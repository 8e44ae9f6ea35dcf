/*
 * Fills an AssetDetailPresenter's injected fields from fourteen providers: three fields declared
 * on ContentPresenter and twelve on BaseActivityPresenter. injectMembers fetches each value at
 * call time and sets it through the two classes' static helpers, ContentPresenter fields first.
 * The permissions service provider feeds two fields, one on each class. Folder id, user id and
 * auth token share the type Provider<String>, so only their position in the constructor and create
 * tells them apart.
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

public final class AssetDetailPresenter_MembersInjector implements MembersInjector<AssetDetailPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  /**
   * Same type as the user id and auth token providers, so swapping these arguments would still
   * compile but inject the wrong strings.
   */
  private final Provider<String> mFolderIdProvider;

  private final Provider<String> mUserIdProvider;

  /**
   * Supplies a StringPreference object, separate from the plain user id string provided above.
   */
  private final Provider<StringPreference> mCurrentUserIdPreferenceProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<Application> appProvider;

  private final Provider<HttpWrapper> mEndpointProvider;

  private final Provider<Network> mNetworkProvider;

  /**
   * Supplies the Account itself, separate from the AccountManager provider.
   */
  private final Provider<Account> mAccountProvider;

  private final Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider;

  private final Provider<String> mAuthTokenProvider;

  /**
   * Arguments are stored as given, so callers must pass them in exactly this order.
   */
  public AssetDetailPresenter_MembersInjector(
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
   * Static factory taking the same fourteen providers, in the same order, as the constructor.
   */
  public static MembersInjector<AssetDetailPresenter> create(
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
    return new AssetDetailPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider, mFolderIdProvider, mUserIdProvider, mCurrentUserIdPreferenceProvider, mSharedPreferencesProvider, mAccountManagerProvider, appProvider, mEndpointProvider, mNetworkProvider, mAccountProvider, mEncryptionEnabledPreferenceProvider, mAuthTokenProvider);
  }

  @Override
  public void injectMembers(AssetDetailPresenter instance) {  
    // ContentPresenter's three fields are set before any BaseActivityPresenter field.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    // From here on, values go into BaseActivityPresenter fields; each get() runs now, so a
    // provider that computes its value supplies whatever it returns at injection time.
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
    // The permissions service provider is read a second time for the BaseActivityPresenter field;
    // whether both fields hold the same instance depends on that provider.
    BaseActivityPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    // The auth token is injected last, as a plain string from its provider.
    BaseActivityPresenter_MembersInjector.injectMAuthToken(instance, mAuthTokenProvider.get());
  }
}
