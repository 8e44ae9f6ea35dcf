/*
 * Supplies SingleInspectionModelRepositoriesHolder instances by calling
 * RepositoryModule.provideSingleInspectionModelRepositoriesHolder with an Application taken from
 * the injected provider. The chain runs from get() to provideInstance, which resolves the
 * Application, and then to the proxy method, which calls the module and rejects null.
 */
package com.caldedor.mildred;

import android.app.Application;

import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSingleInspectionModelRepositoriesHolderFactory implements Factory<SingleInspectionModelRepositoriesHolder> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  public RepositoryModule_ProvideSingleInspectionModelRepositoriesHolderFactory(
      RepositoryModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SingleInspectionModelRepositoriesHolder get() {
    // Nothing is cached, so each get() resolves the Application again and the module builds a new
    // holder.
    return provideInstance(module, appProvider);
  }

  public static SingleInspectionModelRepositoriesHolder provideInstance(RepositoryModule module,
      Provider<Application> appProvider) {
    return proxyProvideSingleInspectionModelRepositoriesHolder(module, appProvider.get());
  }

  /**
   * create defers all resolution; the Application provider is not called until get().
   */
  public static RepositoryModule_ProvideSingleInspectionModelRepositoriesHolderFactory create(
      RepositoryModule module, Provider<Application> appProvider) {
    return new RepositoryModule_ProvideSingleInspectionModelRepositoriesHolderFactory(module, appProvider);
  }

  /**
   * A null from the module raises NullPointerException here instead of reaching the injection
   * site.
   */
  public static SingleInspectionModelRepositoriesHolder proxyProvideSingleInspectionModelRepositoriesHolder(
      RepositoryModule instance, Application app) {
    return Preconditions.checkNotNull(
            instance.provideSingleInspectionModelRepositoriesHolder(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
