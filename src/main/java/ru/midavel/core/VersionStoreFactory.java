/*
 * Supplies a VersionStore by resolving a Context and passing it to
 * PersistenceModule.provideVersionStore, returning the result after a null check.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.settings.VersionStore;

/**
 * Provides VersionStore from a context. The component wraps it in DoubleCheck.
 */
public final class VersionStoreFactory implements Factory<VersionStore> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public VersionStoreFactory(PersistenceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<VersionStore> create(PersistenceModule module, Provider<Context> contextProvider) {
    return new VersionStoreFactory(module, contextProvider);
  }

  @Override
  public VersionStore get() {
    // provideVersionStore returns a new DebugPrefs for the Context each time, so without caching
    // around this factory, every get() yields a distinct instance.
    VersionStore instance = module.provideVersionStore(contextProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
