/*
 * Supplies a folder id String from an AccountManager and an Account, both taken from providers and
 * passed to AppModule.provideFolderId. It has the same shape as the device id factory: get calls
 * provideInstance, which resolves the providers and calls proxyProvideFolderId, while create
 * builds an instance from the module and the two providers.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideFolderIdFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Account> accountProvider;

  public AppModule_ProvideFolderIdFactory(
      AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<Account> accountProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, accountManagerProvider, accountProvider);
  }

  public static String provideInstance(
      AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<Account> accountProvider) {
    // The AccountManager is resolved first and the Account second, and both are resolved anew on
    // every get.
    return proxyProvideFolderId(module, accountManagerProvider.get(), accountProvider.get());
  }

  public static AppModule_ProvideFolderIdFactory create(
      AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<Account> accountProvider) {
    return new AppModule_ProvideFolderIdFactory(module, accountManagerProvider, accountProvider);
  }

  public static String proxyProvideFolderId(
      AppModule instance, AccountManager accountManager, Account account) {
    // The result is not null-checked, so provideFolderId may hand a null String straight back to
    // the caller.
    return instance.provideFolderId(accountManager, account);
  }
}
