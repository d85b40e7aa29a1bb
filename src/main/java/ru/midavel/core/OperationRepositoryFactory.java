/*
 * Supplies an OperationRepository that the module's provideOperationRepository builds from an
 * EstimateApi and a ProjectApi. The two API providers are stored at construction, and each get()
 * resolves both, estimate first, then calls the module; nothing is cached.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.EstimateApi;
import ru.midavel.api.ProjectApi;
import ru.midavel.repository.sync.OperationRepository;

/**
 * Provides OperationRepository from the estimate and project APIs.
 */
public final class OperationRepositoryFactory implements Factory<OperationRepository> {
  private final DomainModule module;

  private final Provider<EstimateApi> estimateApiProvider;

  private final Provider<ProjectApi> projectApiProvider;

  /**
   * Parameter order must match create and the call in get(): the estimate provider comes before
   * the project provider, and since their types differ, a swap would not compile.
   */
  public OperationRepositoryFactory(DomainModule module, Provider<EstimateApi> estimateApiProvider, Provider<ProjectApi> projectApiProvider) {
    this.module = module;
    this.estimateApiProvider = estimateApiProvider;
    this.projectApiProvider = projectApiProvider;
  }

  public static Factory<OperationRepository> create(DomainModule module, Provider<EstimateApi> estimateApiProvider, Provider<ProjectApi> projectApiProvider) {
    return new OperationRepositoryFactory(module, estimateApiProvider, projectApiProvider);
  }

  @Override
  public OperationRepository get() {
    OperationRepository instance = module.provideOperationRepository(estimateApiProvider.get(), projectApiProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
