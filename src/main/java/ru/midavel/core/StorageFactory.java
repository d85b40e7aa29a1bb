/*
 * Creates the Storage by resolving a Context at get time and passing it to
 * PersistenceModule.provideStorage, throwing NullPointerException on a null result. This factory
 * is separate from the same-named class in the di.module package. DaggerAppComponent memoizes it,
 * so the note presenters built from it share one Storage.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.storage.Storage;

public final class StorageFactory implements Factory<Storage> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public StorageFactory(PersistenceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<Storage> create(PersistenceModule module, Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  @Override
  public Storage get() {
    Storage instance = module.provideStorage(contextProvider.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
