/*
 * Supplies a ConnectivityChecker by passing the Context from its provider to
 * NetworkModule.createStorage, which wraps it in a SystemConnectivityChecker. Each get() builds a
 * new checker, and a null result is rejected.
 */
package ru.midavel.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.connectivity.ConnectivityChecker;

public final class StorageFactory implements Factory<ConnectivityChecker> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public StorageFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityChecker get() {
    // The Context is fetched when get() runs, not when the factory is constructed.
    return Preconditions.checkNotNull(module.createStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityChecker> create(NetworkModule module, Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }
}
