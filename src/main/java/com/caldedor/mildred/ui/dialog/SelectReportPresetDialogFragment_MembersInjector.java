/*
 * Sets a SelectReportPresetDialogFragment's account manager from a provider.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the account manager of a SelectReportPresetDialogFragment.
 */
public final class SelectReportPresetDialogFragment_MembersInjector implements MembersInjector<SelectReportPresetDialogFragment> {
  private final Provider<AccountManager> mAccountManagerProvider;

  public SelectReportPresetDialogFragment_MembersInjector(Provider<AccountManager> mAccountManagerProvider) {
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  public static MembersInjector<SelectReportPresetDialogFragment> create(Provider<AccountManager> mAccountManagerProvider) {
    return new SelectReportPresetDialogFragment_MembersInjector(mAccountManagerProvider);
  }

  @Override
  public void injectMembers(SelectReportPresetDialogFragment instance) {
    // The provider is asked on each injection, so each fragment gets whatever instance it returns
    // at that moment.
    injectMAccountManager(instance, mAccountManagerProvider.get());
  }

  /**
   * Writes the package-private field directly and needs no injector instance.
   */
  public static void injectMAccountManager(SelectReportPresetDialogFragment instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}
