/*
 * Supplies the secondary OkHttpClient, the one without AuthInterceptor or an Authenticator. It
 * takes a debug flag, the ErrorInterceptor, the UserAgentInterceptor and the logging interceptor
 * from providers and passes them to NetworkModule.createOkHttpClient. The constructor only stores
 * references, and create() is a static alias for it.
 */
package ru.midavel.di.module;

import com.ihsanbal.logging.LoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import ru.midavel.api2.ErrorInterceptor;
import ru.midavel.api2.UserAgentInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Boolean> isDebugProvider;

  private final Provider<ErrorInterceptor> storageRepositoryProvider;

  private final Provider<UserAgentInterceptor> headersInterceptorProvider;

  /**
   * Queried on every get() even when the debug flag is false; the module then leaves the
   * interceptor unused.
   */
  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<Boolean> isDebugProvider,
      Provider<ErrorInterceptor> storageRepositoryProvider,
      Provider<UserAgentInterceptor> headersInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.isDebugProvider = isDebugProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.headersInterceptorProvider = headersInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Boolean from isDebugProvider is unboxed into the module's boolean parameter, so a null
    // flag throws NullPointerException. A null client is rejected the same way. Each call builds a
    // new client.
    return Preconditions.checkNotNull(module.createOkHttpClient(isDebugProvider.get(), storageRepositoryProvider.get(), headersInterceptorProvider.get(), loggingInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<Boolean> isDebugProvider,
      Provider<ErrorInterceptor> storageRepositoryProvider,
      Provider<UserAgentInterceptor> headersInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpClientFactory(module, isDebugProvider, storageRepositoryProvider, headersInterceptorProvider, loggingInterceptorProvider);
  }
}
