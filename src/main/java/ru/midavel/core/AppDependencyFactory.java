/*
 * Builds the TempImageCache by handing a Context and a Labeled value to
 * AppModule.provideTempImageCache; both values are resolved from their providers on each get call.
 * The factory stores no instance of its own, and DaggerAppComponent wraps it in DoubleCheck so one
 * cache is created per component.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.d.id.Labeled;
import ru.midavel.util2.TempImageCache;

public final class AppDependencyFactory implements Factory<TempImageCache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Labeled> labeledProvider;

  public AppDependencyFactory(
      AppModule module, Provider<Context> contextProvider, Provider<Labeled> labeledProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.labeledProvider = labeledProvider;
  }

  public static Factory<TempImageCache> create(
      AppModule module, Provider<Context> contextProvider, Provider<Labeled> labeledProvider) {
    return new AppDependencyFactory(module, contextProvider, labeledProvider);
  }

  @Override
  public TempImageCache get() {
    TempImageCache instance =
        module.provideTempImageCache(contextProvider.get(), labeledProvider.get());
    // A null return from the module becomes a NullPointerException with this message here, instead
    // of failing later at some distant use of the cache.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
