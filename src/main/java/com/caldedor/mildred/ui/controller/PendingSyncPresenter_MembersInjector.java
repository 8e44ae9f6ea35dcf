/*
 * Fills the injected fields of a PendingSyncPresenter from four providers, calling each provider
 * once per injectMembers call. The three fields declared on ContentPresenter are set through
 * ContentPresenter_MembersInjector, and the account manager is set through this class's own static
 * setter, which writes the package-private field directly.
 */
package com.caldedor.mildred.ui.controller;

import android.accounts.AccountManager;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingSyncPresenter_MembersInjector implements MembersInjector<PendingSyncPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  /**
   * The providers are only stored here; none is called until injectMembers runs.
   */
  public PendingSyncPresenter_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  /**
   * Static factory that returns the same result as calling the constructor with these arguments.
   */
  public static MembersInjector<PendingSyncPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    return new PendingSyncPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider, mAccountManagerProvider);
  }

  @Override
  public void injectMembers(PendingSyncPresenter instance) {
    // Base-class fields are set first and the subclass field last, matching the class hierarchy.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
  }

  /**
   * Static, so a caller can set this one field without building the whole injector.
   */
  public static void injectMAccountManager(PendingSyncPresenter instance,
      AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}
