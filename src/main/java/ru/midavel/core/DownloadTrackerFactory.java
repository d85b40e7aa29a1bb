/*
 * Builds a DownloadTracker on each get() by resolving the Context provider and passing it to
 * AppModule.provideDownloadTracker, so the module's stored context is not used on this path.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.download.DownloadTracker;

/**
 * Provides DownloadTracker from a context.
 */
public final class DownloadTrackerFactory implements Factory<DownloadTracker> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public DownloadTrackerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<DownloadTracker> create(AppModule module, Provider<Context> contextProvider) {
    return new DownloadTrackerFactory(module, contextProvider);
  }

  @Override
  public DownloadTracker get() {
    // Whatever Context the provider yields at call time goes into the tracker, and each call
    // returns a newly constructed DownloadTracker.
    DownloadTracker instance = module.provideDownloadTracker(contextProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
