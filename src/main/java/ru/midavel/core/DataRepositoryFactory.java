/*
 * Builds a DataRepository by resolving three providers and passing their values to
 * DomainModule.provideDataRepository, which returns a ProjectRepositoryImpl. Each get() resolves
 * all three again. The DashboardRepository inside is therefore whatever that provider yields at
 * the moment, and it matches the one other repositories hold only if the provider returns one
 * shared object.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.ProjectApi;
import ru.midavel.data.repository.DashboardRepository;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.n.imaging.ImageFileStore;

/**
 * Provides DataRepository from the project API, the image store and DashboardRepository.
 */
public final class DataRepositoryFactory implements Factory<DataRepository> {
  private final DomainModule module;

  private final Provider<ProjectApi> projectApiProvider;

  private final Provider<ImageFileStore> imageFileStoreProvider;

  /**
   * One repository depends on another here, so a DashboardRepository must be resolvable before any
   * DataRepository can be built.
   */
  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  public DataRepositoryFactory(DomainModule module, Provider<ProjectApi> projectApiProvider, Provider<ImageFileStore> imageFileStoreProvider, Provider<DashboardRepository> dashboardRepositoryProvider) {
    this.module = module;
    this.projectApiProvider = projectApiProvider;
    this.imageFileStoreProvider = imageFileStoreProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
  }

  public static Factory<DataRepository> create(DomainModule module, Provider<ProjectApi> projectApiProvider, Provider<ImageFileStore> imageFileStoreProvider, Provider<DashboardRepository> dashboardRepositoryProvider) {
    return new DataRepositoryFactory(module, projectApiProvider, imageFileStoreProvider, dashboardRepositoryProvider);
  }

  @Override
  public DataRepository get() {
    // Argument order is project API, image store, then dashboard repository, matching the module's
    // signature. An exception from any provider's get() propagates before the module is called.
    DataRepository instance = module.provideDataRepository(projectApiProvider.get(), imageFileStoreProvider.get(), dashboardRepositoryProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
