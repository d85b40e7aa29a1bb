/*
 * Builds an ExtendedEstimateLoader through EstimateListModule.provideEstimateDetailInteractor,
 * resolving the estimate API and SyncRepository providers on every get(). The result is returned
 * without being cached. The module and providers are stored at construction and not read until
 * get() runs.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.EstimateApi;
import ru.midavel.estimate6.ExtendedEstimateLoader;
import ru.midavel.repository.sync.SyncRepository;

/**
 * Provides ExtendedEstimateLoader from the estimate API and SyncRepository.
 */
public final class ExtendedEstimateLoaderFactory implements Factory<ExtendedEstimateLoader> {
  private final EstimateListModule module;

  private final Provider<EstimateApi> estimateApiProvider;

  /**
   * Resolved only inside get(), so constructing this factory needs no SyncRepository yet.
   */
  private final Provider<SyncRepository> syncRepositoryProvider;

  public ExtendedEstimateLoaderFactory(EstimateListModule module, Provider<EstimateApi> estimateApiProvider, Provider<SyncRepository> syncRepositoryProvider) {
    this.module = module;
    this.estimateApiProvider = estimateApiProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  public static Factory<ExtendedEstimateLoader> create(EstimateListModule module, Provider<EstimateApi> estimateApiProvider, Provider<SyncRepository> syncRepositoryProvider) {
    return new ExtendedEstimateLoaderFactory(module, estimateApiProvider, syncRepositoryProvider);
  }

  @Override
  public ExtendedEstimateLoader get() {
    // Takes the same two inputs as EstimateLoaderFactory but calls a different module method. If
    // both providers return shared objects, the two loaders work over the same estimate API and
    // SyncRepository.
    ExtendedEstimateLoader instance = module.provideEstimateDetailInteractor(estimateApiProvider.get(), syncRepositoryProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
