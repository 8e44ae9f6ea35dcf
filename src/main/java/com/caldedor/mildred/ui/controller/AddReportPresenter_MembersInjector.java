/*
 * Fills an AddReportPresenter's injected fields: the content manager, permissions service and
 * model repository declared on ContentPresenter, and the presenter's own AccountManager. Each
 * injectMembers call takes a value from every provider at that moment and writes it straight into
 * the instance, base-class fields first.
 */
package com.caldedor.mildred.ui.controller;

import android.accounts.AccountManager;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddReportPresenter_MembersInjector implements MembersInjector<AddReportPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  public AddReportPresenter_MembersInjector(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<AccountManager> mAccountManagerProvider) {  
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, from the same four providers
   * in the same order.
   */
  public static MembersInjector<AddReportPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<AccountManager> mAccountManagerProvider) {  
    return new AddReportPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider, mAccountManagerProvider);
  }

  @Override
  public void injectMembers(AddReportPresenter instance) {  
    // The three ContentPresenter fields are set through that class's static helpers before the
    // field declared on AddReportPresenter itself.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, so that field must stay non-private and in this
   * package.
   */
  public static void injectMAccountManager(AddReportPresenter instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}
