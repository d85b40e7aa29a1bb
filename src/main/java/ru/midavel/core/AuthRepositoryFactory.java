/*
 * Builds an AuthRepository through DomainModule.provideAuthRepository on each get(). The auth API
 * and the two String values are resolved at that call, and a new repository comes back without
 * being cached here. The module and the four providers are fixed at construction, and only get()
 * reads them.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.AuthApi;
import ru.midavel.data.NotePresenter;
import ru.midavel.data.repository.AuthRepository;

/**
 * Provides AuthRepository. The NotePresenter provider is passed on as a provider, not resolved
 * here.
 */
public final class AuthRepositoryFactory implements Factory<AuthRepository> {
  private final DomainModule module;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<NotePresenter> sessionProviderProvider;

  /**
   * Client id and client secret are both Provider<String>, so their order against the module's
   * parameters is not checked by the compiler, and a swap would still build.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<String> clientSecretProvider;

  public AuthRepositoryFactory(DomainModule module, Provider<AuthApi> authApiProvider, Provider<NotePresenter> sessionProviderProvider, Provider<String> clientIdProvider, Provider<String> clientSecretProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.clientIdProvider = clientIdProvider;
    this.clientSecretProvider = clientSecretProvider;
  }

  public static Factory<AuthRepository> create(DomainModule module, Provider<AuthApi> authApiProvider, Provider<NotePresenter> sessionProviderProvider, Provider<String> clientIdProvider, Provider<String> clientSecretProvider) {
    return new AuthRepositoryFactory(module, authApiProvider, sessionProviderProvider, clientIdProvider, clientSecretProvider);
  }

  @Override
  public AuthRepository get() {
    // No NotePresenter is resolved during this call, so building an AuthRepository does not
    // require a presenter to be constructible at this moment.
    AuthRepository instance = module.provideAuthRepository(authApiProvider.get(), sessionProviderProvider, clientIdProvider.get(), clientSecretProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
