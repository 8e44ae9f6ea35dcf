/*
 * Fills the four @Inject fields of HIAccountAuthenticator from providers it holds. injectMembers
 * calls get() on each provider at injection time, in a fixed order, and assigns the value straight
 * to the package-private field. The static inject methods do one assignment each, so a single
 * field can be set on its own.
 */
package com.caldedor.mildred.auth;

import android.accounts.AccountManager;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HIAccountAuthenticator_MembersInjector
    implements MembersInjector<HIAccountAuthenticator> {
  /**
   * Each provider is kept rather than its value, so every injectMembers call fetches the instances
   * anew.
   */
  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<Network> mNetworkProvider;

  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  public HIAccountAuthenticator_MembersInjector(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<Network> mNetworkProvider,
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mNetworkProvider = mNetworkProvider;
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  @Override
  public void injectMembers(HIAccountAuthenticator instance) {
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMNetwork(instance, mNetworkProvider.get());
    injectMContentManager(instance, mContentManagerProvider.get());
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
  }

  public static MembersInjector<HIAccountAuthenticator> create(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<Network> mNetworkProvider,
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {
    // The factory only wraps the constructor; the providers are not read until injectMembers runs.
    return new HIAccountAuthenticator_MembersInjector(mAccountManagerProvider, mNetworkProvider, mContentManagerProvider, mPermissionsServiceProvider);
  }

  public static void injectMAccountManager(HIAccountAuthenticator instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMNetwork(HIAccountAuthenticator instance, Network mNetwork) {
    instance.mNetwork = mNetwork;
  }

  public static void injectMContentManager(HIAccountAuthenticator instance, ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }

  public static void injectMPermissionsService(HIAccountAuthenticator instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }
}
