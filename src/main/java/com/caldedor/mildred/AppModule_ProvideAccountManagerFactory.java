/*
 * Supplies an AccountManager for injection by calling AppModule.provideAccountManager with the
 * Application taken from appProvider. get() and the static create, provideInstance and proxy
 * methods all end in the same proxy call. This factory keeps no instance, so each get() asks the
 * module again.
 */
package com.caldedor.mildred;

import android.accounts.AccountManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideAccountManagerFactory(
      AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AccountManager get() {
    return provideInstance(module, appProvider);
  }

  public static AccountManager provideInstance(
      AppModule module, Provider<Application> appProvider) {
    return proxyProvideAccountManager(module, appProvider.get());
  }

  public static AppModule_ProvideAccountManagerFactory create(
      AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvideAccountManagerFactory(module, appProvider);
  }

  public static AccountManager proxyProvideAccountManager(AppModule instance, Application app) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, because the binding is not marked nullable.
    return Preconditions.checkNotNull(instance.provideAccountManager(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
