/*
 * Supplies a String that AppModule derives from an AccountManager and an Account. get() goes
 * through provideInstance, which resolves both providers with AccountManager first, and then
 * through the proxy, which calls provideToken.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideTokenFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Account> accountProvider;

  public AppModule_ProvideTokenFactory(AppModule module,
      Provider<AccountManager> accountManagerProvider, Provider<Account> accountProvider) {

    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, accountManagerProvider, accountProvider);
  }

  public static String provideInstance(AppModule module,
      Provider<AccountManager> accountManagerProvider, Provider<Account> accountProvider) {
    // Both providers are resolved on each get(), so the string is derived again on every request
    // from whatever Account the account provider yields at that moment.
    return proxyProvideToken(module, accountManagerProvider.get(), accountProvider.get());
  }

  public static AppModule_ProvideTokenFactory create(AppModule module,
      Provider<AccountManager> accountManagerProvider, Provider<Account> accountProvider) {
    return new AppModule_ProvideTokenFactory(module, accountManagerProvider, accountProvider);
  }

  public static String proxyProvideToken(AppModule instance, AccountManager accountManager,
      Account account) {
    // The result does not pass through checkNotNull, so whatever provideToken returns, null
    // included, reaches the caller unchanged.
    return instance.provideToken(accountManager, account);
  }
}
