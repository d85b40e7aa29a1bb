/*
 * Produces an ApiConfig.Environment by resolving a VersionStore and passing it to
 * AppModuleProviders.createHolder, returning the result without caching it.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.format.ApiConfig;
import ru.midavel.settings.VersionStore;

/**
 * Provides the server Environment read from VersionStore on every get().
 */
public final class EnvironmentFactory implements Factory<ApiConfig.Environment> {
  private final AppModuleProviders module;

  /**
   * The store is resolved inside get(), not at construction, so this factory can be built before
   * any VersionStore exists.
   */
  private final Provider<VersionStore> versionStoreProvider;

  public EnvironmentFactory(AppModuleProviders module, Provider<VersionStore> versionStoreProvider) {
    this.module = module;
    this.versionStoreProvider = versionStoreProvider;
  }

  public static Factory<ApiConfig.Environment> create(AppModuleProviders module, Provider<VersionStore> versionStoreProvider) {
    return new EnvironmentFactory(module, versionStoreProvider);
  }

  @Override
  public ApiConfig.Environment get() {
    // Nothing is kept between calls, so two get() calls can return different environments if what
    // createHolder reads changes in between.
    ApiConfig.Environment instance = module.createHolder(versionStoreProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
