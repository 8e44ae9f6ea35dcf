/*
 * Adapts ContentModule.provideInspectionService to the Factory interface. get takes a repository
 * and a clock from their providers, and the module constructs a new InspectionService from them.
 * The static helpers run the same path for callers that hold only providers or already-resolved
 * values.
 */
package com.caldedor.mildred.provider;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.model.InspectionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class ContentModule_ProvideInspectionServiceFactory implements Factory<InspectionService> {
  private final ContentModule module;

  private final Provider<ModelRepository> modelRepositoryProvider;

  private final Provider<Clock> clockProvider;

  public ContentModule_ProvideInspectionServiceFactory(
      ContentModule module,
      Provider<ModelRepository> modelRepositoryProvider,
      Provider<Clock> clockProvider) {  
    this.module = module;
    this.modelRepositoryProvider = modelRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Each call asks both providers again and builds a separate service.
   */
  @Override public InspectionService get() {  
    return provideInstance(module, modelRepositoryProvider, clockProvider);
  }

  public static InspectionService provideInstance(ContentModule module, Provider<ModelRepository> modelRepositoryProvider, Provider<Clock> clockProvider) {  
    // The repository is resolved before the clock, following the parameter order.
    return proxyProvideInspectionService(module, modelRepositoryProvider.get(), clockProvider.get());
  }

  public static ContentModule_ProvideInspectionServiceFactory create(
      ContentModule module,
      Provider<ModelRepository> modelRepositoryProvider,
      Provider<Clock> clockProvider) {  
    return new ContentModule_ProvideInspectionServiceFactory(module, modelRepositoryProvider, clockProvider);
  }

  public static InspectionService proxyProvideInspectionService(ContentModule instance, ModelRepository modelRepository, Clock clock) {  
    // A null from the module fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.provideInspectionService(modelRepository, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
