/*
 * Supplies Resources by resolving a Context and asking the module's provideResources for them,
 * rejecting a null result; each get() repeats both steps.
 */
package ru.midavel.core;

import android.content.Context;
import android.content.res.Resources;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the Resources of the given context.
 */
public final class ResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ResourcesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<Resources> create(AppModule module, Provider<Context> contextProvider) {
    return new ResourcesFactory(module, contextProvider);
  }

  @Override
  public Resources get() {
    // The Context is resolved anew on each call, so the Resources returned follow whatever Context
    // the provider yields at that moment.
    Resources instance = module.provideResources(contextProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
