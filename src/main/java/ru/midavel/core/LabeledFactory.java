/*
 * Gives Dagger a Labeled from StorageModule.provideDefaultCache(). create() and the constructor do
 * the same thing, and each get() calls the module afresh without storing the result.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.midavel.d.id.Labeled;

/**
 * Provides the Labeled id generator.
 */
public final class LabeledFactory implements Factory<Labeled> {
  private final StorageModule module;

  public LabeledFactory(StorageModule module) {
    this.module = module;
  }

  public static Factory<Labeled> create(StorageModule module) {
    return new LabeledFactory(module);
  }

  @Override
  public Labeled get() {
    Labeled instance = module.provideDefaultCache();
    // A null result throws NullPointerException here.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
