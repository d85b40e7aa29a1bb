/*
 * Supplies the ErrorInterceptor by taking a ConnectivityChecker from its provider and handing it
 * to NetworkModule.createStorageRepository. get() builds a new interceptor each time and turns a
 * null into a NullPointerException.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api2.ErrorInterceptor;
import ru.midavel.api.connectivity.ConnectivityChecker;

public final class StorageRepositoryFactory implements Factory<ErrorInterceptor> {
  private final NetworkModule module;

  /**
   * Yields the ConnectivityChecker that the ErrorInterceptor is built around. It is asked again on
   * every get().
   */
  private final Provider<ConnectivityChecker> storageProvider;

  public StorageRepositoryFactory(NetworkModule module,
      Provider<ConnectivityChecker> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public ErrorInterceptor get() {
    return Preconditions.checkNotNull(module.createStorageRepository(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorInterceptor> create(NetworkModule module,
      Provider<ConnectivityChecker> storageProvider) {
    return new StorageRepositoryFactory(module, storageProvider);
  }
}
