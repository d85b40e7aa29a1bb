/*
 * Gives Dagger the Context from AppModule. Each get() calls module.provideContext() and keeps
 * nothing, so any caching is up to whoever holds this factory.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the application Context held by the module.
 */
public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }

  @Override
  public Context get() {
    Context instance = module.provideContext();
    // A null from the module stops here with a NullPointerException carrying this message, instead
    // of reaching the object being injected.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
