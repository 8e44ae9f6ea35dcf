/*
 * Fills the five injected fields of an InitializeReactActivity from stored providers. Building the
 * injector only keeps the providers. injectMembers pulls one value from each, in this order:
 * permissions service, account manager, account, content manager, HTTP wrapper. Each value is
 * written through a matching static setter that assigns the package-visible field directly, and
 * each setter can also be used alone to set a single field.
 */
package com.caldedor.mildred.ui;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitializeReactActivity_MembersInjector implements MembersInjector<InitializeReactActivity> {
  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<Account> mAccountProvider;

  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<HttpWrapper> mEndpointProvider;

  /**
   * No provider is resolved here, so the values are fetched at injection time and not when the
   * injector is built.
   */
  public InitializeReactActivity_MembersInjector(Provider<PermissionsService> mPermissionsServiceProvider, Provider<AccountManager> mAccountManagerProvider, Provider<Account> mAccountProvider, Provider<ContentManagerImpl> mContentManagerProvider, Provider<HttpWrapper> mEndpointProvider) {  
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mAccountProvider = mAccountProvider;
    this.mContentManagerProvider = mContentManagerProvider;
    this.mEndpointProvider = mEndpointProvider;
  }

  /**
   * Builds the same injector as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<InitializeReactActivity> create(Provider<PermissionsService> mPermissionsServiceProvider, Provider<AccountManager> mAccountManagerProvider, Provider<Account> mAccountProvider, Provider<ContentManagerImpl> mContentManagerProvider, Provider<HttpWrapper> mEndpointProvider) {  
      return new InitializeReactActivity_MembersInjector(mPermissionsServiceProvider, mAccountManagerProvider, mAccountProvider, mContentManagerProvider, mEndpointProvider);
  }

  /**
   * Every call asks each provider again, so each activity instance gets whatever the providers
   * return at that moment.
   */
  @Override
  public void injectMembers(InitializeReactActivity instance) {  
    injectMPermissionsService(instance, this.mPermissionsServiceProvider.get());
    injectMAccountManager(instance, this.mAccountManagerProvider.get());
    // The account is assigned as returned, even if null. InitializeReactActivity checks mAccount
    // for null and skips its token step.
    injectMAccount(instance, this.mAccountProvider.get());
    injectMContentManager(instance, this.mContentManagerProvider.get());
    injectMEndpoint(instance, this.mEndpointProvider.get());
  }

  public static void injectMPermissionsService(InitializeReactActivity instance, PermissionsService mPermissionsService) {  
    instance.mPermissionsService = mPermissionsService;
  }

  public static void injectMAccountManager(InitializeReactActivity instance, AccountManager mAccountManager) {  
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMAccount(InitializeReactActivity instance, Account mAccount) {  
    instance.mAccount = mAccount;
  }

  public static void injectMContentManager(InitializeReactActivity instance, ContentManagerImpl mContentManager) {  
    instance.mContentManager = mContentManager;
  }

  public static void injectMEndpoint(InitializeReactActivity instance, HttpWrapper mEndpoint) {  
    instance.mEndpoint = mEndpoint;
  }

}
