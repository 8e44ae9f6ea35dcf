/*
 * Dagger members injector that fills the fields of an already constructed BaseActivityPresenter
 * from fourteen providers held since construction. injectMembers first sets the three fields
 * declared on ContentPresenter through ContentPresenter_MembersInjector's static helpers. It then
 * assigns the presenter's own fields directly. Every provider is asked for its value with get() at
 * injection time, not when the injector is built. The static injectX methods each set a single
 * field from a value the caller passes, without using any provider.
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
import com.caldedor.mildred.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * P and V only shape the generic signature; injectMembers works on the instance through the
 * BaseActivityPresenter<P, V> type, so one injector class serves every presenter and view pairing
 * that satisfies the bounds.
 */
public final class BaseActivityPresenter_MembersInjector<P extends BaseActivityPresenter , V extends BaseActivity<P>>
    implements MembersInjector<BaseActivityPresenter<P, V>> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  /**
   * Three providers share the type Provider<String> (folder id, user id and auth token), and only
   * their position in the constructor and in create tells them apart; swapping those arguments
   * still compiles and silently swaps the injected values.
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
   * Only stores the providers; none is called here, so building the injector resolves no
   * dependency, and each value is fetched later, once per injectMembers call.
   */
  public BaseActivityPresenter_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<ModelRepository> mModelRepositoryProvider, Provider<String> mFolderIdProvider, Provider<String> mUserIdProvider, Provider<StringPreference> mCurrentUserIdPreferenceProvider, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<AccountManager> mAccountManagerProvider, Provider<Application> appProvider, Provider<HttpWrapper> mEndpointProvider, Provider<Network> mNetworkProvider, Provider<Account> mAccountProvider, Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider, Provider<String> mAuthTokenProvider) {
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
   * Static factory taking the arguments in exactly the constructor's order; P and V are inferred
   * from the caller's target type.
   */
  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> MembersInjector<BaseActivityPresenter<P, V>> create(Provider<ContentManagerImpl> mContentManagerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<ModelRepository> mModelRepositoryProvider, Provider<String> mFolderIdProvider, Provider<String> mUserIdProvider, Provider<StringPreference> mCurrentUserIdPreferenceProvider, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<AccountManager> mAccountManagerProvider, Provider<Application> appProvider, Provider<HttpWrapper> mEndpointProvider, Provider<Network> mNetworkProvider, Provider<Account> mAccountProvider, Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider, Provider<String> mAuthTokenProvider) {  
      return new BaseActivityPresenter_MembersInjector<P, V>(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider, mFolderIdProvider, mUserIdProvider, mCurrentUserIdPreferenceProvider, mSharedPreferencesProvider, mAccountManagerProvider, appProvider, mEndpointProvider, mNetworkProvider, mAccountProvider, mEncryptionEnabledPreferenceProvider, mAuthTokenProvider);
  }

  @Override
  public void injectMembers(BaseActivityPresenter<P, V> instance) {
    // Fields inherited from ContentPresenter are set first, through the shared static helpers, so
    // those three assignments are written in one place for every presenter subclass that uses
    // them.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    // From here on, fields are assigned directly on the instance, which works because the injector
    // sits in the same package as the presenter classes.
    instance.mFolderId = mFolderIdProvider.get();
    instance.mUserId = mUserIdProvider.get();
    instance.mCurrentUserIdPreference = mCurrentUserIdPreferenceProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.app = appProvider.get();
    instance.mEndpoint = mEndpointProvider.get();
    instance.mNetwork = mNetworkProvider.get();
    instance.mAccount = mAccountProvider.get();
    instance.mEncryptionEnabledPreference = mEncryptionEnabledPreferenceProvider.get();
    // mPermissionsServiceProvider is read a second time here, so each injection calls that
    // provider twice: once for the field set above through ContentPresenter's helper, and once for
    // the field reached through the BaseActivityPresenter type. Whether both calls return the same
    // object depends on how that binding is scoped.
    instance.mPermissionsService = mPermissionsServiceProvider.get();
    instance.mAuthToken = mAuthTokenProvider.get();
  }

  /**
   * Each static method below assigns exactly one field from a value the caller supplies and leaves
   * every other field untouched; there is no null check, so passing null clears that field.
   */
  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMFolderId(BaseActivityPresenter<P, V> instance, String mFolderId) {
    instance.mFolderId = mFolderId;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMUserId(BaseActivityPresenter<P, V> instance, String mUserId) {
    instance.mUserId = mUserId;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMCurrentUserIdPreference(BaseActivityPresenter<P, V> instance, StringPreference mCurrentUserIdPreference) {
    instance.mCurrentUserIdPreference = mCurrentUserIdPreference;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMSharedPreferences(BaseActivityPresenter<P, V> instance, SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMAccountManager(BaseActivityPresenter<P, V> instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectApp(BaseActivityPresenter<P, V> instance, Application app) {
    instance.app = app;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMEndpoint(BaseActivityPresenter<P, V> instance, HttpWrapper mEndpoint) {
    instance.mEndpoint = mEndpoint;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMNetwork(BaseActivityPresenter<P, V> instance, Network mNetwork) {
    instance.mNetwork = mNetwork;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMAccount(BaseActivityPresenter<P, V> instance, Account mAccount) {
    instance.mAccount = mAccount;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMEncryptionEnabledPreference(BaseActivityPresenter<P, V> instance, BooleanPreference mEncryptionEnabledPreference) {
    instance.mEncryptionEnabledPreference = mEncryptionEnabledPreference;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMPermissionsService(BaseActivityPresenter<P, V> instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }

  public static <P extends BaseActivityPresenter , V extends BaseActivity<P>> void injectMAuthToken(BaseActivityPresenter<P, V> instance, String mAuthToken) {
    instance.mAuthToken = mAuthToken;
  }
}
