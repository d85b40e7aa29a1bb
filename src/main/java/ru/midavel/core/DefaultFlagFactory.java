package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the debug flag. The component does not wrap it in DoubleCheck, so each get() asks the
 * module again.
 */
public final class DefaultFlagFactory implements Factory<Boolean> {
  private final AppModuleProviders module;

  public DefaultFlagFactory(AppModuleProviders module) {
    this.module = module;
  }

  public static Factory<Boolean> create(AppModuleProviders module) {
    return new DefaultFlagFactory(module);
  }

  @Override
  public Boolean get() {
    Boolean instance = module.getDefaultFlag();
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
