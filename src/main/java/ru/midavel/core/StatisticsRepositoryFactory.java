/*
 * Supplies a StatisticsRepository built by the module's provideStatisticsRepository from an
 * EstimateApi. Each get() resolves the API provider, calls the module and returns the result once
 * it is checked for null; nothing is stored between calls.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.EstimateApi;
import ru.midavel.repository.sync.StatisticsRepository;

/**
 * Provides StatisticsRepository from the estimate API.
 */
public final class StatisticsRepositoryFactory implements Factory<StatisticsRepository> {
  private final DomainModule module;

  private final Provider<EstimateApi> estimateApiProvider;

  public StatisticsRepositoryFactory(DomainModule module, Provider<EstimateApi> estimateApiProvider) {
    this.module = module;
    this.estimateApiProvider = estimateApiProvider;
  }

  public static Factory<StatisticsRepository> create(DomainModule module, Provider<EstimateApi> estimateApiProvider) {
    return new StatisticsRepositoryFactory(module, estimateApiProvider);
  }

  @Override
  public StatisticsRepository get() {
    // The EstimateApi is fetched per call, so this repository shares an API instance with other
    // repositories only if the provider's binding makes it so.
    StatisticsRepository instance = module.provideStatisticsRepository(estimateApiProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
