/*
 * Supplies a FileStorage on demand: get() resolves a Context from the stored provider, hands it to
 * the module's provideDiskCache and returns the result once it is known to be non-null. No
 * instance is kept, so every get() asks the module again.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.d.id.FileStorage;

/**
 * Provides FileStorage from a context.
 */
public final class FileStorageFactory implements Factory<FileStorage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public FileStorageFactory(StorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<FileStorage> create(StorageModule module, Provider<Context> contextProvider) {
    return new FileStorageFactory(module, contextProvider);
  }

  @Override
  public FileStorage get() {
    // The Context is fetched on every call, not once in the constructor, so building this factory
    // never touches it.
    FileStorage instance = module.provideDiskCache(contextProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
