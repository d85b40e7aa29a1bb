/*
 * Supplies a ProfileRepository assembled by the module's provideProfileRepository from the user
 * API, the auth repository, a client id and secret, an image file store and a NotePresenter
 * provider. Six providers are stored at construction; get() resolves five of them in argument
 * order and forwards the sixth untouched, so whether and when a NotePresenter is created is up to
 * the module and what it builds. No result is kept between calls.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.UserApi;
import ru.midavel.data.NotePresenter;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.n.imaging.ImageFileStore;

/**
 * Provides ProfileRepository. The NotePresenter provider is passed on as a provider, not resolved
 * here.
 */
public final class ProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final DomainModule module;

  private final Provider<UserApi> userApiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NotePresenter> sessionProviderProvider;

  /**
   * The client id and the secret share the type Provider<String>, so only their position tells
   * them apart; swapping them in the constructor, create or get would still compile.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<String> clientSecretProvider;

  private final Provider<ImageFileStore> imageFileStoreProvider;

  public ProfileRepositoryFactory(DomainModule module, Provider<UserApi> userApiProvider, Provider<AuthRepository> authRepositoryProvider, Provider<NotePresenter> sessionProviderProvider, Provider<String> clientIdProvider, Provider<String> clientSecretProvider, Provider<ImageFileStore> imageFileStoreProvider) {
    this.module = module;
    this.userApiProvider = userApiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.clientIdProvider = clientIdProvider;
    this.clientSecretProvider = clientSecretProvider;
    this.imageFileStoreProvider = imageFileStoreProvider;
  }

  public static Factory<ProfileRepository> create(DomainModule module, Provider<UserApi> userApiProvider, Provider<AuthRepository> authRepositoryProvider, Provider<NotePresenter> sessionProviderProvider, Provider<String> clientIdProvider, Provider<String> clientSecretProvider, Provider<ImageFileStore> imageFileStoreProvider) {
    return new ProfileRepositoryFactory(module, userApiProvider, authRepositoryProvider, sessionProviderProvider, clientIdProvider, clientSecretProvider, imageFileStoreProvider);
  }

  @Override
  public ProfileRepository get() {
    // A failure in any resolved provider propagates from here before the module runs; the
    // NotePresenter provider cannot fail at this point because it is not called.
    ProfileRepository instance = module.provideProfileRepository(userApiProvider.get(), authRepositoryProvider.get(), sessionProviderProvider, clientIdProvider.get(), clientSecretProvider.get(), imageFileStoreProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
