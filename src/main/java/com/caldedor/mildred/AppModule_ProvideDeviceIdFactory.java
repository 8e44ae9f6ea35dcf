/*
 * Supplies a device id String by obtaining an AccountManager and an Account from their providers
 * and calling AppModule.provideDeviceId with both. get runs provideInstance, which resolves the
 * two providers and calls proxyProvideDeviceId. create builds the factory from the module and the
 * two providers.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceIdFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Account> accountProvider;

  public AppModule_ProvideDeviceIdFactory(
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
    // Left-to-right argument evaluation fetches the AccountManager before the Account, and both
    // are fetched again on each get.
    return proxyProvideDeviceId(module, accountManagerProvider.get(), accountProvider.get());
  }

  public static AppModule_ProvideDeviceIdFactory create(
      AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<Account> accountProvider) {
    return new AppModule_ProvideDeviceIdFactory(module, accountManagerProvider, accountProvider);
  }

  public static String proxyProvideDeviceId(
      AppModule instance, AccountManager accountManager, Account account) {
    // No null check applies, so a null String from provideDeviceId passes straight through to the
    // caller.
    return instance.provideDeviceId(accountManager, account);
  }
}
