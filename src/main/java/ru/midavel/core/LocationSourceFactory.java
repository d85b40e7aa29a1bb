/*
 * Supplies a LocationSource: get() resolves a Context from its provider, has the module's
 * provideLocationSource build the source from it, and hands back the non-null result without
 * keeping it.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.data.repository.LocationSource;

/**
 * Provides LocationSource from a context.
 */
public final class LocationSourceFactory implements Factory<LocationSource> {
  private final DomainModule module;

  /**
   * Held as a provider and read only in get(), so building this factory never touches the Context.
   */
  private final Provider<Context> contextProvider;

  public LocationSourceFactory(DomainModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<LocationSource> create(DomainModule module, Provider<Context> contextProvider) {
    return new LocationSourceFactory(module, contextProvider);
  }

  @Override
  public LocationSource get() {
    LocationSource instance = module.provideLocationSource(contextProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
