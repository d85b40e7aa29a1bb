/*
 * Supplies a TransactionRepository that the module's provideTransactionRepository builds from
 * DashboardRepository, the estimate API and the directory API. The providers are stored at
 * construction; get() resolves them in that order, hands the three results to the module and
 * returns the non-null repository. Nothing is cached, so every get() calls the module again.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.DirectoryApi;
import ru.midavel.api.EstimateApi;
import ru.midavel.data.repository.DashboardRepository;
import ru.midavel.repository.transaction.TransactionRepository;

/**
 * Provides TransactionRepository from DashboardRepository and the estimate and directory APIs.
 */
public final class TransactionRepositoryFactory implements Factory<TransactionRepository> {
  /**
   * The module here is AppModule, unlike the repository factories built on DomainModule.
   */
  private final AppModule module;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  private final Provider<EstimateApi> estimateApiProvider;

  private final Provider<DirectoryApi> directoryApiProvider;

  public TransactionRepositoryFactory(AppModule module, Provider<DashboardRepository> dashboardRepositoryProvider, Provider<EstimateApi> estimateApiProvider, Provider<DirectoryApi> directoryApiProvider) {
    this.module = module;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.estimateApiProvider = estimateApiProvider;
    this.directoryApiProvider = directoryApiProvider;
  }

  public static Factory<TransactionRepository> create(AppModule module, Provider<DashboardRepository> dashboardRepositoryProvider, Provider<EstimateApi> estimateApiProvider, Provider<DirectoryApi> directoryApiProvider) {
    return new TransactionRepositoryFactory(module, dashboardRepositoryProvider, estimateApiProvider, directoryApiProvider);
  }

  @Override
  public TransactionRepository get() {
    // A DashboardRepository provider that throws stops the call before either API is resolved.
    TransactionRepository instance = module.provideTransactionRepository(dashboardRepositoryProvider.get(), estimateApiProvider.get(), directoryApiProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
