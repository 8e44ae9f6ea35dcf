/*
 * Builds a SingleInspectionUtil for the injection graph from six dependencies: an AccountManager,
 * two StringPreference values, a repositories holder, a RemoteRepository and a Network. The
 * constructor only stores the providers, and nothing is resolved until get() passes them to
 * provideInstance. provideInstance resolves each provider once per call and hands the results to
 * the proxy, which calls AppModule and refuses a null result. create() builds the same object as
 * the constructor and takes the same arguments in the same order.
 */
package com.caldedor.mildred;

import android.accounts.AccountManager;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSingleInspectionUtilFactory implements Factory<SingleInspectionUtil> {
  private final AppModule module;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * currentUserIdPrefProvider and singleInspectionTokenPrefProvider share the type
   * Provider<StringPreference>, so only parameter position tells them apart. Swapping them in
   * create() or the constructor still compiles, but each preference then lands in the wrong slot
   * of the module method.
   */
  private final Provider<StringPreference> currentUserIdPrefProvider;

  private final Provider<StringPreference> singleInspectionTokenPrefProvider;

  private final Provider<SingleInspectionModelRepositoriesHolder> singleInspectionModelRepoHolderProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  private final Provider<Network> networkProvider;

  public AppModule_ProvideSingleInspectionUtilFactory(AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<StringPreference> currentUserIdPrefProvider,
      Provider<StringPreference> singleInspectionTokenPrefProvider,
      Provider<SingleInspectionModelRepositoriesHolder> singleInspectionModelRepoHolderProvider,
      Provider<RemoteRepository> remoteRepositoryProvider, Provider<Network> networkProvider) {

    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.currentUserIdPrefProvider = currentUserIdPrefProvider;
    this.singleInspectionTokenPrefProvider = singleInspectionTokenPrefProvider;
    this.singleInspectionModelRepoHolderProvider = singleInspectionModelRepoHolderProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public SingleInspectionUtil get() {
    // Passes the stored providers, not resolved values, so resolution happens inside
    // provideInstance and is repeated for each get().
    return provideInstance(module, accountManagerProvider, currentUserIdPrefProvider,
        singleInspectionTokenPrefProvider, singleInspectionModelRepoHolderProvider,
        remoteRepositoryProvider, networkProvider);
  }

  public static SingleInspectionUtil provideInstance(AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<StringPreference> currentUserIdPrefProvider,
      Provider<StringPreference> singleInspectionTokenPrefProvider,
      Provider<SingleInspectionModelRepositoriesHolder> singleInspectionModelRepoHolderProvider,
      Provider<RemoteRepository> remoteRepositoryProvider, Provider<Network> networkProvider) {
    // Java evaluates arguments left to right, so the providers are resolved in declaration order,
    // AccountManager first and Network last. An exception from one provider prevents the later
    // ones from being called, and every call resolves all six again.
    return proxyProvideSingleInspectionUtil(module, accountManagerProvider.get(), currentUserIdPrefProvider.get(), singleInspectionTokenPrefProvider.get(), singleInspectionModelRepoHolderProvider.get(), remoteRepositoryProvider.get(), networkProvider.get());
  }

  public static AppModule_ProvideSingleInspectionUtilFactory create(AppModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<StringPreference> currentUserIdPrefProvider,
      Provider<StringPreference> singleInspectionTokenPrefProvider,
      Provider<SingleInspectionModelRepositoriesHolder> singleInspectionModelRepoHolderProvider,
      Provider<RemoteRepository> remoteRepositoryProvider, Provider<Network> networkProvider) {
    return new AppModule_ProvideSingleInspectionUtilFactory(module, accountManagerProvider, currentUserIdPrefProvider, singleInspectionTokenPrefProvider, singleInspectionModelRepoHolderProvider, remoteRepositoryProvider, networkProvider);
  }

  public static SingleInspectionUtil proxyProvideSingleInspectionUtil(AppModule instance,
      AccountManager accountManager, StringPreference currentUserIdPref,
      StringPreference singleInspectionTokenPref,
      SingleInspectionModelRepositoriesHolder singleInspectionModelRepoHolder,
      RemoteRepository remoteRepository, Network network) {
    // The module's return value goes through checkNotNull, so a null SingleInspectionUtil shows up
    // here as a NullPointerException with this message, not at the point where the value is later
    // used.
    return Preconditions.checkNotNull(instance.provideSingleInspectionUtil(accountManager, currentUserIdPref, singleInspectionTokenPref, singleInspectionModelRepoHolder, remoteRepository, network), "Cannot return null from a non-@Nullable @Provides method");
  }
}
