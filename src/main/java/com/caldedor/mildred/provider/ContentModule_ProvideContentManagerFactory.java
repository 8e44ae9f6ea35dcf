/*
 * Turns ContentModule.provideContentManager into a Factory. get resolves each of the six providers
 * in the order of the method's parameters, then hands the values to the module. The static
 * provideInstance and proxyProvideContentManager methods let callers run the same steps with only
 * providers, or with values already resolved. Every call goes through the module again, so any
 * reuse of one ContentManagerImpl has to come from the caller.
 */
package com.caldedor.mildred.provider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.model.network.RemoteOperationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentModule_ProvideContentManagerFactory implements Factory<ContentManagerImpl> {
  /**
   * The module whose mToken the built content manager receives.
   */
  private final ContentModule module;

  private final Provider<ModelRepository> repositoryProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  private final Provider<ContentResolver> resolverProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<RemoteOperationService> remoteOperationServiceProvider;

  private final Provider<Account> accountProvider;

  public ContentModule_ProvideContentManagerFactory(
      ContentModule module,
      Provider<ModelRepository> repositoryProvider,
      Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<ContentResolver> resolverProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RemoteOperationService> remoteOperationServiceProvider,
      Provider<Account> accountProvider) {  
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.resolverProvider = resolverProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.remoteOperationServiceProvider = remoteOperationServiceProvider;
    this.accountProvider = accountProvider;
  }

  /**
   * No caching: each call asks every provider again and builds a new manager.
   */
  @Override public ContentManagerImpl get() {  
    return provideInstance(module, repositoryProvider, remoteRepositoryProvider, resolverProvider, accountManagerProvider, remoteOperationServiceProvider, accountProvider);
  }

  public static ContentManagerImpl provideInstance(ContentModule module, Provider<ModelRepository> repositoryProvider, Provider<RemoteRepository> remoteRepositoryProvider, Provider<ContentResolver> resolverProvider, Provider<AccountManager> accountManagerProvider, Provider<RemoteOperationService> remoteOperationServiceProvider, Provider<Account> accountProvider) {  
    // Providers are resolved left to right. If one throws, the later providers are never asked and
    // no manager is built.
    return proxyProvideContentManager(module, repositoryProvider.get(), remoteRepositoryProvider.get(), resolverProvider.get(), accountManagerProvider.get(), remoteOperationServiceProvider.get(), accountProvider.get());
  }

  public static ContentModule_ProvideContentManagerFactory create(
      ContentModule module,
      Provider<ModelRepository> repositoryProvider,
      Provider<RemoteRepository> remoteRepositoryProvider,
      Provider<ContentResolver> resolverProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RemoteOperationService> remoteOperationServiceProvider,
      Provider<Account> accountProvider) {  
    // Only stores the references; no provider is asked for a value until get.
    return new ContentModule_ProvideContentManagerFactory(module, repositoryProvider, remoteRepositoryProvider, resolverProvider, accountManagerProvider, remoteOperationServiceProvider, accountProvider);
  }

  public static ContentManagerImpl proxyProvideContentManager(ContentModule instance, ModelRepository modelRepository, RemoteRepository remoteRepository, ContentResolver contentResolver, AccountManager accountManager, RemoteOperationService remoteOperationService, Account account) {  
    // checkNotNull throws a NullPointerException with this message if the module returns null. The
    // arguments themselves are not checked here.
    return Preconditions.checkNotNull(instance.provideContentManager(modelRepository, remoteRepository, contentResolver, accountManager, remoteOperationService, account), "Cannot return null from a non-@Nullable @Provides method");
  }
}
