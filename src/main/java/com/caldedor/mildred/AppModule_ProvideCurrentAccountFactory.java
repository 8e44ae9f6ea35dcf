/*
 * Supplies the current Account by collecting an AccountManager and two StringPreference values
 * from their providers and passing all three to AppModule.provideCurrentAccount. get forwards to
 * provideInstance, which resolves each provider and then calls proxyProvideCurrentAccount. create
 * builds an instance from the module and the three providers. No null check wraps the result here,
 * unlike the factories that use Preconditions, so whatever the module returns reaches the caller
 * unchanged.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.caldedor.mildred.prefs.StringPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideCurrentAccountFactory implements Factory<Account> {
  private final AppModule module;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * This field and the next share the type Provider<StringPreference>, so only their position in
   * the constructor keeps them apart; swapping the arguments would still compile but would pass
   * the wrong preference.
   */
  private final Provider<StringPreference> currentUserProvider;

  private final Provider<StringPreference> singleInspectionTokenProvider;

  public AppModule_ProvideCurrentAccountFactory(
      AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<StringPreference> currentUserProvider,
      Provider<StringPreference> singleInspectionTokenProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.currentUserProvider = currentUserProvider;
    this.singleInspectionTokenProvider = singleInspectionTokenProvider;
  }

  @Override
  public Account get() {
    return provideInstance(
        module, accountManagerProvider, currentUserProvider, singleInspectionTokenProvider);
  }

  public static Account provideInstance(
      AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<StringPreference> currentUserProvider,
      Provider<StringPreference> singleInspectionTokenProvider) {
    return proxyProvideCurrentAccount(
        module,
        accountManagerProvider.get(),
        currentUserProvider.get(),
        singleInspectionTokenProvider.get());
  }

  public static AppModule_ProvideCurrentAccountFactory create(
      AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<StringPreference> currentUserProvider,
      Provider<StringPreference> singleInspectionTokenProvider) {
    return new AppModule_ProvideCurrentAccountFactory(
        module, accountManagerProvider, currentUserProvider, singleInspectionTokenProvider);
  }

  public static Account proxyProvideCurrentAccount(
      AppModule instance,
      AccountManager accountManager,
      StringPreference currentUser,
      StringPreference singleInspectionToken) {
    // The value from provideCurrentAccount, null included, is returned exactly as the module
    // produced it.
    return instance.provideCurrentAccount(accountManager, currentUser, singleInspectionToken);
  }
}
