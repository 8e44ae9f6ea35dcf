/*
 * Sets the activity's account field from a Provider. injectMembers fetches one Account per call
 * and assigns it through injectMAccount, which can also be called directly with a ready value.
 * create is a static factory that does the same as the constructor.
 */
package com.caldedor.mildred.singleinspection;

import android.accounts.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleInspectionSyncActivity_MembersInjector implements MembersInjector<SingleInspectionSyncActivity> {
  private final Provider<Account> mAccountProvider;

  public SingleInspectionSyncActivity_MembersInjector(Provider<Account> mAccountProvider) {
    this.mAccountProvider = mAccountProvider;
  }

  public static MembersInjector<SingleInspectionSyncActivity> create(
      Provider<Account> mAccountProvider) {
    return new SingleInspectionSyncActivity_MembersInjector(mAccountProvider);
  }

  @Override
  public void injectMembers(SingleInspectionSyncActivity instance) {
    injectMAccount(instance, mAccountProvider.get());
  }

  public static void injectMAccount(
      SingleInspectionSyncActivity instance, Account mAccount) {
    instance.mAccount = mAccount;
  }
}
