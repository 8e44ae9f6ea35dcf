/*
 * Supplies RemoteRepository instances from RepositoryModule.provideRemoteRepository, which needs
 * no other dependency, so the factory holds only the module.
 */
package com.caldedor.mildred;

import com.caldedor.core.infrastructure.repository.RemoteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideRemoteRepositoryFactory implements Factory<RemoteRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideRemoteRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public RemoteRepository get() {
    // Each call invokes the module again; with the module shown, that means a new
    // SQLiteDatabaseRemoteRepository every time.
    return provideInstance(module);
  }

  public static RemoteRepository provideInstance(RepositoryModule module) {
    return proxyProvideRemoteRepository(module);
  }

  public static RepositoryModule_ProvideRemoteRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideRemoteRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static RemoteRepository proxyProvideRemoteRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
            instance.provideRemoteRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
