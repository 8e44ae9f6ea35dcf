/*
 * Assigns four dependencies into an HIApplication.MigrateSingleInspectionPreferences instance.
 * injectMembers pulls one value from each stored provider and passes it to a static setter that
 * writes the matching field directly, so those fields must be visible to this package. The
 * injector keeps no values of its own; each call to injectMembers asks every provider again.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.ContentManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HIApplication_MigrateSingleInspectionPreferences_MembersInjector implements MembersInjector<HIApplication.MigrateSingleInspectionPreferences> {
  private final Provider<StringPreference> mSingleInspectionTokenPreferenceProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<Account> mAccountProvider;

  /**
   * Providers are stored in the order their fields are injected; the constructor does not check
   * them for null.
   */
  public HIApplication_MigrateSingleInspectionPreferences_MembersInjector(
      Provider<StringPreference> mSingleInspectionTokenPreferenceProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ContentManagerImpl> mContentManagerProvider, Provider<Account> mAccountProvider) {
    this.mSingleInspectionTokenPreferenceProvider = mSingleInspectionTokenPreferenceProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mContentManagerProvider = mContentManagerProvider;
    this.mAccountProvider = mAccountProvider;
  }

  public static MembersInjector<HIApplication.MigrateSingleInspectionPreferences> create(
      Provider<StringPreference> mSingleInspectionTokenPreferenceProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<Account> mAccountProvider) {
    return new HIApplication_MigrateSingleInspectionPreferences_MembersInjector(mSingleInspectionTokenPreferenceProvider, mAccountManagerProvider, mContentManagerProvider, mAccountProvider);
  }

  @Override
  public void injectMembers(HIApplication.MigrateSingleInspectionPreferences instance) {
    // Order matters only on failure: if a provider throws, fields set before it stay set and the
    // remaining ones are left untouched.
    injectMSingleInspectionTokenPreference(instance, mSingleInspectionTokenPreferenceProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMContentManager(instance, mContentManagerProvider.get());
    injectMAccount(instance, mAccountProvider.get());
  }

  public static void injectMSingleInspectionTokenPreference(
      HIApplication.MigrateSingleInspectionPreferences instance,
      StringPreference mSingleInspectionTokenPreference) {
    instance.mSingleInspectionTokenPreference = mSingleInspectionTokenPreference;
  }

  public static void injectMAccountManager(
      HIApplication.MigrateSingleInspectionPreferences instance,
      AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  /**
   * The concrete ContentManagerImpl type is injected, so the binding must provide that class
   * rather than an interface.
   */
  public static void injectMContentManager(
      HIApplication.MigrateSingleInspectionPreferences instance,
      ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }

  /**
   * Like the other setters, this assigns without a null check, so whatever the account provider
   * returns, null included, is stored.
   */
  public static void injectMAccount(HIApplication.MigrateSingleInspectionPreferences instance,
      Account mAccount) {
    instance.mAccount = mAccount;
  }
}
