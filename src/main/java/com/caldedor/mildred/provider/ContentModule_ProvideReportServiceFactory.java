/*
 * Adapts ContentModule.provideReportService to Factory. get pulls the repository and the clock,
 * and the module constructs a new ReportService that also receives its fixed integer argument. The
 * static methods repeat these steps for callers without a factory instance.
 */
package com.caldedor.mildred.provider;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.model.ReportService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class ContentModule_ProvideReportServiceFactory implements Factory<ReportService> {
  private final ContentModule module;

  private final Provider<ModelRepository> modelRepositoryProvider;

  private final Provider<Clock> clockProvider;

  public ContentModule_ProvideReportServiceFactory(
      ContentModule module,
      Provider<ModelRepository> modelRepositoryProvider,
      Provider<Clock> clockProvider) {  
    this.module = module;
    this.modelRepositoryProvider = modelRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override public ReportService get() {  
    // Each call builds a new ReportService from fresh provider values.
    return provideInstance(module, modelRepositoryProvider, clockProvider);
  }

  public static ReportService provideInstance(ContentModule module, Provider<ModelRepository> modelRepositoryProvider, Provider<Clock> clockProvider) {  
    // The repository is resolved before the clock, matching the parameter order.
    return proxyProvideReportService(module, modelRepositoryProvider.get(), clockProvider.get());
  }

  public static ContentModule_ProvideReportServiceFactory create(
      ContentModule module,
      Provider<ModelRepository> modelRepositoryProvider,
      Provider<Clock> clockProvider) {  
    return new ContentModule_ProvideReportServiceFactory(module, modelRepositoryProvider, clockProvider);
  }

  public static ReportService proxyProvideReportService(ContentModule instance, ModelRepository modelRepository, Clock clock) {  
    // A null from the module surfaces here as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideReportService(modelRepository, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
