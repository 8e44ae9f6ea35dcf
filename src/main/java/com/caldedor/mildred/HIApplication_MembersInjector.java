/*
 * Assigns eight dependencies into an HIApplication instance, one field per provider. injectMembers
 * calls get() on each stored provider in a fixed order and passes the value to a matching static
 * setter, which writes the field directly. The setters are public and static, so a single field
 * can also be set without building the injector. Nothing is cached here: every injectMembers call
 * asks each provider again, and whether that yields a fresh or a shared object is up to the
 * provider.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;

import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.IntPreference;
import com.caldedor.mildred.rn.HPYNativeHost;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field of HIApplication; the providers are fixed at construction
 * and never replaced.
 */
public final class HIApplication_MembersInjector implements MembersInjector<HIApplication> {
  /**
   * Supplies the HttpWrapper stored in mEndpoint; get() is called on it once per injectMembers
   * call.
   */
  private final Provider<HttpWrapper> mEndpointProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<BooleanPreference> mVerboseLoggingPreferenceProvider;

  private final Provider<IntPreference> mVersionCodePrefProvider;

  private final Provider<HPYNativeHost> mReactNativeHostProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<Account> mAccountProvider;

  private final Provider<String> mUserIdProvider;

  public HIApplication_MembersInjector(Provider<HttpWrapper> mEndpointProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<BooleanPreference> mVerboseLoggingPreferenceProvider,
      Provider<IntPreference> mVersionCodePrefProvider,
      Provider<HPYNativeHost> mReactNativeHostProvider,
      Provider<AccountManager> mAccountManagerProvider, Provider<Account> mAccountProvider,
      Provider<String> mUserIdProvider) {
    this.mEndpointProvider = mEndpointProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mVerboseLoggingPreferenceProvider = mVerboseLoggingPreferenceProvider;
    this.mVersionCodePrefProvider = mVersionCodePrefProvider;
    this.mReactNativeHostProvider = mReactNativeHostProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mAccountProvider = mAccountProvider;
    this.mUserIdProvider = mUserIdProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only wraps construction
   * and adds no checks on the providers.
   */
  public static MembersInjector<HIApplication> create(
      Provider<HttpWrapper> mEndpointProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<BooleanPreference> mVerboseLoggingPreferenceProvider,
      Provider<IntPreference> mVersionCodePrefProvider,
      Provider<HPYNativeHost> mReactNativeHostProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<Account> mAccountProvider,
      Provider<String> mUserIdProvider) {
    return new HIApplication_MembersInjector(mEndpointProvider, mSharedPreferencesProvider, mVerboseLoggingPreferenceProvider, mVersionCodePrefProvider, mReactNativeHostProvider, mAccountManagerProvider, mAccountProvider, mUserIdProvider);
  }

  @Override
  public void injectMembers(HIApplication instance) {
    // Fields are filled in declaration order; if a provider's get() throws, the fields before it
    // are already set and the rest keep their previous values.
    injectMEndpoint(instance, mEndpointProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    injectMVerboseLoggingPreference(instance, mVerboseLoggingPreferenceProvider.get());
    injectMVersionCodePref(instance, mVersionCodePrefProvider.get());
    injectMReactNativeHost(instance, mReactNativeHostProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMAccount(instance, mAccountProvider.get());
    injectMUserId(instance, mUserIdProvider.get());
  }

  /**
   * Writes the field with no check, so a null from the provider is stored as is, and the field
   * must be visible to this package.
   */
  public static void injectMEndpoint(HIApplication instance, HttpWrapper mEndpoint) {
    instance.mEndpoint = mEndpoint;
  }

  public static void injectMSharedPreferences(HIApplication instance,
      SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectMVerboseLoggingPreference(HIApplication instance,
      BooleanPreference mVerboseLoggingPreference) {
    instance.mVerboseLoggingPreference = mVerboseLoggingPreference;
  }

  public static void injectMVersionCodePref(HIApplication instance,
      IntPreference mVersionCodePref) {
    instance.mVersionCodePref = mVersionCodePref;
  }

  public static void injectMReactNativeHost(HIApplication instance,
      HPYNativeHost mReactNativeHost) {
    instance.mReactNativeHost = mReactNativeHost;
  }

  public static void injectMAccountManager(HIApplication instance,
      AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMAccount(HIApplication instance, Account mAccount) {
    instance.mAccount = mAccount;
  }

  /**
   * Last field written by injectMembers, so when injection finishes without an exception every
   * earlier field is already assigned.
   */
  public static void injectMUserId(HIApplication instance, String mUserId) {
    instance.mUserId = mUserId;
  }
}
