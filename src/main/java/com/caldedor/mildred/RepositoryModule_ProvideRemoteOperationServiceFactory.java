/*
 * Supplies RemoteOperationService instances by calling
 * RepositoryModule.provideRemoteOperationService. get() goes through provideInstance, which
 * fetches a RemoteRepository from its provider, and then through the proxy method, which invokes
 * the module and rejects a null result.
 */
package com.caldedor.mildred;

import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.model.network.RemoteOperationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemoteOperationServiceFactory implements Factory<RemoteOperationService> {
  private final RepositoryModule module;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  public RepositoryModule_ProvideRemoteOperationServiceFactory(RepositoryModule module,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public RemoteOperationService get() {
    // No caching: every get() fetches a repository and calls the module method once more.
    return provideInstance(module, remoteRepositoryProvider);
  }

  public static RemoteOperationService provideInstance(RepositoryModule module,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    return proxyProvideRemoteOperationService(module, remoteRepositoryProvider.get());
  }

  /**
   * Only stores the module and provider; nothing is resolved until get() is called.
   */
  public static RepositoryModule_ProvideRemoteOperationServiceFactory create(RepositoryModule module,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    return new RepositoryModule_ProvideRemoteOperationServiceFactory(module, remoteRepositoryProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the given message if the module
   * returns null, so callers never receive null.
   */
  public static RemoteOperationService proxyProvideRemoteOperationService(RepositoryModule instance,
      RemoteRepository remoteRepository) {
    return Preconditions.checkNotNull(
            instance.provideRemoteOperationService(remoteRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
