/*
 * Exposes NetworkModule.createLoggingInterceptor as a Dagger Factory that needs only the module.
 * Each get() builds a new interceptor and rejects a null one.
 */
package ru.midavel.di.module;

import com.ihsanbal.logging.LoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingInterceptorFactory implements Factory<LoggingInterceptor> {
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LoggingInterceptor get() {
    // The interceptor is built whatever the debug flag is; only the client builders decide whether
    // to add it.
    return Preconditions.checkNotNull(module.createLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoggingInterceptor> create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }
}
