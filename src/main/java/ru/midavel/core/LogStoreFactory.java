/*
 * Gives Dagger the LogStore that AppModuleProviders.createCache() returns. This class holds only
 * the module and stores no result, so each get() reaches the module again.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.midavel.data2.LogStore;

/**
 * Provides LogStore. The component wraps it in DoubleCheck.
 */
public final class LogStoreFactory implements Factory<LogStore> {
  private final AppModuleProviders module;

  public LogStoreFactory(AppModuleProviders module) {
    this.module = module;
  }

  public static Factory<LogStore> create(AppModuleProviders module) {
    return new LogStoreFactory(module);
  }

  @Override
  public LogStore get() {
    LogStore instance = module.createCache();
    // A null from createCache() stops with a NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
