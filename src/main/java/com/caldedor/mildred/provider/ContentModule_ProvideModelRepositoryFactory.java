/*
 * Exposes ContentModule.provideModelRepository as a Factory. get resolves the holder and lets the
 * module choose between a new shared SQLite repository and the holder's repository for its token.
 * The static methods offer the same steps without a factory instance.
 */
package com.caldedor.mildred.provider;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentModule_ProvideModelRepositoryFactory implements Factory<ModelRepository> {
  private final ContentModule module;

  private final Provider<SingleInspectionModelRepositoriesHolder> holderProvider;

  public ContentModule_ProvideModelRepositoryFactory(
      ContentModule module,
      Provider<SingleInspectionModelRepositoriesHolder> holderProvider) {  
    this.module = module;
    this.holderProvider = holderProvider;
  }

  @Override public ModelRepository get() {  
    // The holder is fetched on every call, even when the module has no token and will not use it.
    return provideInstance(module, holderProvider);
  }

  public static ModelRepository provideInstance(ContentModule module, Provider<SingleInspectionModelRepositoriesHolder> holderProvider) {  
    return proxyProvideModelRepository(module, holderProvider.get());
  }

  public static ContentModule_ProvideModelRepositoryFactory create(
      ContentModule module,
      Provider<SingleInspectionModelRepositoriesHolder> holderProvider) {  
    return new ContentModule_ProvideModelRepositoryFactory(module, holderProvider);
  }

  public static ModelRepository proxyProvideModelRepository(ContentModule instance, SingleInspectionModelRepositoriesHolder holder) {  
    // If the holder yields null for the token, this check throws rather than handing a null
    // repository back to the caller.
    return Preconditions.checkNotNull(instance.provideModelRepository(holder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
