/*
 * Fills SelectFolderDialogFragment's account manager field from a provider. create wraps a
 * provider in an injector, and each injectMembers call takes one value from it and assigns it.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFolderDialogFragment_MembersInjector implements MembersInjector<SelectFolderDialogFragment> {
  private final Provider<AccountManager> mAccountManagerProvider;

  public SelectFolderDialogFragment_MembersInjector(Provider<AccountManager> mAccountManagerProvider) {
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  public static MembersInjector<SelectFolderDialogFragment> create(Provider<AccountManager> mAccountManagerProvider) {
    return new SelectFolderDialogFragment_MembersInjector(mAccountManagerProvider);
  }

  @Override
  public void injectMembers(SelectFolderDialogFragment instance) {
    // The provider is queried on each injection, so whether instances are shared depends on how
    // the provider is scoped.
    injectMAccountManager(instance, mAccountManagerProvider.get());
  }

  /**
   * Static so the field can be set directly without building an injector.
   */
  public static void injectMAccountManager(SelectFolderDialogFragment instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}
