/*
 * Supplies a StorageRepository that the module's provideStorageRepository assembles from four
 * inputs: the equipment API, DashboardRepository, ImageFileStore and FileStorage. All four are
 * held as providers and resolved inside get(), in that order, and the repository is returned after
 * a null check without being kept, so each call asks the module again.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.EquipmentApi;
import ru.midavel.d.id.FileStorage;
import ru.midavel.data.repository.DashboardRepository;
import ru.midavel.data.repository.StorageRepository;
import ru.midavel.n.imaging.ImageFileStore;

/**
 * Provides StorageRepository from the equipment API, DashboardRepository and the image and file
 * stores.
 */
public final class StorageRepositoryProviderFactory implements Factory<StorageRepository> {
  private final DomainModule module;

  private final Provider<EquipmentApi> equipmentApiProvider;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  private final Provider<ImageFileStore> imageFileStoreProvider;

  private final Provider<FileStorage> fileStorageProvider;

  /**
   * Stores the providers only; none is resolved here, so constructing this factory has no effect
   * on the equipment API or the stores.
   */
  public StorageRepositoryProviderFactory(DomainModule module, Provider<EquipmentApi> equipmentApiProvider, Provider<DashboardRepository> dashboardRepositoryProvider, Provider<ImageFileStore> imageFileStoreProvider, Provider<FileStorage> fileStorageProvider) {
    this.module = module;
    this.equipmentApiProvider = equipmentApiProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.imageFileStoreProvider = imageFileStoreProvider;
    this.fileStorageProvider = fileStorageProvider;
  }

  public static Factory<StorageRepository> create(DomainModule module, Provider<EquipmentApi> equipmentApiProvider, Provider<DashboardRepository> dashboardRepositoryProvider, Provider<ImageFileStore> imageFileStoreProvider, Provider<FileStorage> fileStorageProvider) {
    return new StorageRepositoryProviderFactory(module, equipmentApiProvider, dashboardRepositoryProvider, imageFileStoreProvider, fileStorageProvider);
  }

  @Override
  public StorageRepository get() {
    // If any provider throws, the ones after it are not resolved and the module is not called; for
    // example, a failing DashboardRepository provider leaves the image and file stores untouched.
    StorageRepository instance = module.provideStorageRepository(equipmentApiProvider.get(), dashboardRepositoryProvider.get(), imageFileStoreProvider.get(), fileStorageProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
