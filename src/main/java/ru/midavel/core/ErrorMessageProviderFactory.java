/*
 * Builds an ErrorMessageProvider on each get() by resolving the Context provider and passing the
 * result to AppModule.provideErrorMessageProvider.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.errors.ErrorMessageProvider;

/**
 * Provides ErrorMessageProvider from a context.
 */
public final class ErrorMessageProviderFactory implements Factory<ErrorMessageProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ErrorMessageProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<ErrorMessageProvider> create(AppModule module, Provider<Context> contextProvider) {
    return new ErrorMessageProviderFactory(module, contextProvider);
  }

  @Override
  public ErrorMessageProvider get() {
    // The Context comes from the provider rather than from the module's constructor argument, so
    // whatever Context is injected is used as given. Every call builds a new ErrorMessageProvider.
    ErrorMessageProvider instance = module.provideErrorMessageProvider(contextProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
