/*
 * Supplies a ZeroDataMapper from the module's argument-free provideZeroDataMapper; get() calls it
 * each time, rejects a null and returns the instance, holding only the module.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.midavel.errors.ZeroDataMapper;

/**
 * Provides ZeroDataMapper.
 */
public final class ZeroDataMapperFactory implements Factory<ZeroDataMapper> {
  private final AppModule module;

  public ZeroDataMapperFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<ZeroDataMapper> create(AppModule module) {
    return new ZeroDataMapperFactory(module);
  }

  @Override
  public ZeroDataMapper get() {
    // No provider is resolved first, so the only failure paths are the module method itself and
    // the null check.
    ZeroDataMapper instance = module.provideZeroDataMapper();
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
