/*
 * Builds a DashboardRepository on each get() by resolving the company home API provider and
 * passing it to DomainModule.provideDashboardRepository, which wraps it in
 * CompanyDashboardRepository.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.CompanyHomeApi;
import ru.midavel.data.repository.DashboardRepository;

/**
 * Provides DashboardRepository from the company home API.
 */
public final class DashboardRepositoryFactory implements Factory<DashboardRepository> {
  private final DomainModule module;

  private final Provider<CompanyHomeApi> companyHomeApiProvider;

  public DashboardRepositoryFactory(DomainModule module, Provider<CompanyHomeApi> companyHomeApiProvider) {
    this.module = module;
    this.companyHomeApiProvider = companyHomeApiProvider;
  }

  public static Factory<DashboardRepository> create(DomainModule module, Provider<CompanyHomeApi> companyHomeApiProvider) {
    return new DashboardRepositoryFactory(module, companyHomeApiProvider);
  }

  @Override
  public DashboardRepository get() {
    // A new repository is built on every call; the API behind it is shared between repositories
    // only if its provider returns the same object.
    DashboardRepository instance = module.provideDashboardRepository(companyHomeApiProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
