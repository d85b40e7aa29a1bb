/*
 * Supplies an okhttp3 Authenticator. It fetches the auth API, the auth repository, a client id and
 * a client secret from providers and passes them to NetworkModule.createSignatureInterceptor,
 * which builds a TokenRefreshAuthenticator. The constructor only stores the providers, and
 * create() wraps it.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Authenticator;
import ru.midavel.api.AuthApi;
import ru.midavel.data.repository.AuthRepository;

public final class SignatureInterceptorFactory implements Factory<Authenticator> {
  private final NetworkModule module;

  private final Provider<AuthApi> sessionStoreProvider;

  private final Provider<AuthRepository> tokenProvider;

  /**
   * The id and secret providers share the type Provider<String>, so swapping the two constructor
   * arguments would compile and silently exchange the values.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<String> clientSecretProvider;

  public SignatureInterceptorFactory(NetworkModule module, Provider<AuthApi> sessionStoreProvider,
      Provider<AuthRepository> tokenProvider, Provider<String> clientIdProvider,
      Provider<String> clientSecretProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
    this.tokenProvider = tokenProvider;
    this.clientIdProvider = clientIdProvider;
    this.clientSecretProvider = clientSecretProvider;
  }

  @Override
  public Authenticator get() {
    // Every get() builds a new authenticator from fresh provider results. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.createSignatureInterceptor(sessionStoreProvider.get(), tokenProvider.get(), clientIdProvider.get(), clientSecretProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Authenticator> create(NetworkModule module,
      Provider<AuthApi> sessionStoreProvider, Provider<AuthRepository> tokenProvider,
      Provider<String> clientIdProvider, Provider<String> clientSecretProvider) {
    return new SignatureInterceptorFactory(module, sessionStoreProvider, tokenProvider, clientIdProvider, clientSecretProvider);
  }
}
