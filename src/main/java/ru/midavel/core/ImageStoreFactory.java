/*
 * Supplies an ImageStore: get() resolves a Context, passes it to the module's provideFileStorage
 * and returns the non-null result; nothing is cached here, so repeated calls reach the module each
 * time.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.d.id.ImageStore;

/**
 * Provides ImageStore from a context.
 */
public final class ImageStoreFactory implements Factory<ImageStore> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public ImageStoreFactory(StorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<ImageStore> create(StorageModule module, Provider<Context> contextProvider) {
    return new ImageStoreFactory(module, contextProvider);
  }

  @Override
  public ImageStore get() {
    // The ImageStore comes from provideFileStorage, not from provideDiskCache, which feeds
    // FileStorageFactory.
    ImageStore instance = module.provideFileStorage(contextProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
