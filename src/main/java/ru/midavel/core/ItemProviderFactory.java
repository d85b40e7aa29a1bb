/*
 * Supplies an ItemProvider from the module's provideMemoryCache, which takes no arguments, so this
 * factory needs no providers and holds only the module.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.midavel.provider.ItemProvider;

/**
 * Provides ItemProvider.
 */
public final class ItemProviderFactory implements Factory<ItemProvider> {
  private final StorageModule module;

  public ItemProviderFactory(StorageModule module) {
    this.module = module;
  }

  public static Factory<ItemProvider> create(StorageModule module) {
    return new ItemProviderFactory(module);
  }

  @Override
  public ItemProvider get() {
    // Called on every get(); any reuse of one instance is left to the module or to the caller.
    ItemProvider instance = module.provideMemoryCache();
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
