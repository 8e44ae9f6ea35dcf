/*
 * Supplies a String that AppModule computes from an AccountManager and an Account. The call path
 * runs from get() to provideInstance, which resolves the AccountManager and then the Account, and
 * from there to the proxy, which calls provideUserId.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideUserIdFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Account> accountProvider;

  public AppModule_ProvideUserIdFactory(AppModule module,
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
    // Nothing is cached between calls, so each get() resolves the Account again and recomputes the
    // string from it.
    return proxyProvideUserId(module, accountManagerProvider.get(), accountProvider.get());
  }

  public static AppModule_ProvideUserIdFactory create(AppModule module,
      Provider<AccountManager> accountManagerProvider, Provider<Account> accountProvider) {
    return new AppModule_ProvideUserIdFactory(module, accountManagerProvider, accountProvider);
  }

  public static String proxyProvideUserId(AppModule instance, AccountManager accountManager,
      Account account) {
    // No null check is applied here, unlike the preference factories, so a null from provideUserId
    // is returned to the caller as is.
    return instance.provideUserId(accountManager, account);
  }
}
