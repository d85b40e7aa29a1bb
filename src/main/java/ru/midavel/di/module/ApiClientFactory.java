/*
 * Supplies the main OkHttpClient through Dagger's Factory contract. It takes a debug flag, the
 * logging, auth, error and user-agent interceptors and an Authenticator from their providers and
 * hands them to NetworkModule.createApiClient. The constructor only stores the module and the
 * providers, and no work happens until get() is called. create() is a static shortcut for the
 * constructor.
 */
package ru.midavel.di.module;

import com.ihsanbal.logging.LoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import ru.midavel.api2.AuthInterceptor;
import ru.midavel.api2.ErrorInterceptor;
import ru.midavel.api2.UserAgentInterceptor;

public final class ApiClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Boolean> debugProvider;

  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * Supplies the ErrorInterceptor, which the module adds second in the application interceptor
   * chain.
   */
  private final Provider<ErrorInterceptor> storageRepositoryProvider;

  private final Provider<UserAgentInterceptor> headersInterceptorProvider;

  /**
   * Supplies the Authenticator, which the client installs through authenticator() rather than as
   * an interceptor.
   */
  private final Provider<Authenticator> signatureInterceptorProvider;

  public ApiClientFactory(NetworkModule module, Provider<Boolean> debugProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<ErrorInterceptor> storageRepositoryProvider,
      Provider<UserAgentInterceptor> headersInterceptorProvider,
      Provider<Authenticator> signatureInterceptorProvider) {
    this.module = module;
    this.debugProvider = debugProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.headersInterceptorProvider = headersInterceptorProvider;
    this.signatureInterceptorProvider = signatureInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks all six providers again and builds a new client. The Boolean from
    // debugProvider is unboxed into a boolean parameter, so a null flag throws
    // NullPointerException before the module runs. A null client from the module is also turned
    // into a NullPointerException.
    return Preconditions.checkNotNull(module.createApiClient(debugProvider.get(), loggingInterceptorProvider.get(), authInterceptorProvider.get(), storageRepositoryProvider.get(), headersInterceptorProvider.get(), signatureInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<Boolean> debugProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<ErrorInterceptor> storageRepositoryProvider,
      Provider<UserAgentInterceptor> headersInterceptorProvider,
      Provider<Authenticator> signatureInterceptorProvider) {
    return new ApiClientFactory(module, debugProvider, loggingInterceptorProvider, authInterceptorProvider, storageRepositoryProvider, headersInterceptorProvider, signatureInterceptorProvider);
  }
}
