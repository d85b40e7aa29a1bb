/*
 * Builds an EstimateLoader through EstimateListModule.provideEstimateListInteractor, resolving the
 * estimate API and SyncRepository providers on each get(). The module and both providers are fixed
 * at construction and read only in get(). get() returns whatever the module builds, without
 * caching it.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.EstimateApi;
import ru.midavel.estimate6.EstimateLoader;
import ru.midavel.repository.sync.SyncRepository;

/**
 * Provides EstimateLoader from the estimate API and SyncRepository.
 */
public final class EstimateLoaderFactory implements Factory<EstimateLoader> {
  /**
   * Same module class as ExtendedEstimateLoaderFactory uses, though that factory calls a different
   * method on it with the same two inputs.
   */
  private final EstimateListModule module;

  private final Provider<EstimateApi> estimateApiProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  public EstimateLoaderFactory(EstimateListModule module, Provider<EstimateApi> estimateApiProvider, Provider<SyncRepository> syncRepositoryProvider) {
    this.module = module;
    this.estimateApiProvider = estimateApiProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  public static Factory<EstimateLoader> create(EstimateListModule module, Provider<EstimateApi> estimateApiProvider, Provider<SyncRepository> syncRepositoryProvider) {
    return new EstimateLoaderFactory(module, estimateApiProvider, syncRepositoryProvider);
  }

  @Override
  public EstimateLoader get() {
    // Estimate API first, SyncRepository second, matching the module's parameter order. An
    // exception from either provider propagates before the module is called.
    EstimateLoader instance = module.provideEstimateListInteractor(estimateApiProvider.get(), syncRepositoryProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
