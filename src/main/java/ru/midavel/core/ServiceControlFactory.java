/*
 * Supplies a ServiceControl that the module's provideServiceControl builds from the auth
 * repository, a NotePresenter provider and the SyncSession. get() resolves the auth and sync
 * providers, keeps the middle argument as a provider, and returns the checked result without
 * caching it.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.data.NotePresenter;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.ServiceControl;
import ru.midavel.settings.SyncSession;

/**
 * Provides ServiceControl. The NotePresenter provider is passed on as a provider, not resolved
 * here.
 */
public final class ServiceControlFactory implements Factory<ServiceControl> {
  private final DomainModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NotePresenter> sessionProviderProvider;

  private final Provider<SyncSession> syncSessionProvider;

  /**
   * The three providers are kept in fields, in the same order as the module method's parameters,
   * with no null checks; a null auth or sync provider fails only when get() runs.
   */
  public ServiceControlFactory(DomainModule module, Provider<AuthRepository> authRepositoryProvider, Provider<NotePresenter> sessionProviderProvider, Provider<SyncSession> syncSessionProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.syncSessionProvider = syncSessionProvider;
  }

  public static Factory<ServiceControl> create(DomainModule module, Provider<AuthRepository> authRepositoryProvider, Provider<NotePresenter> sessionProviderProvider, Provider<SyncSession> syncSessionProvider) {
    return new ServiceControlFactory(module, authRepositoryProvider, sessionProviderProvider, syncSessionProvider);
  }

  @Override
  public ServiceControl get() {
    // Arguments are evaluated left to right: the AuthRepository is obtained, then the SyncSession;
    // if either provider throws, the module is never called.
    ServiceControl instance = module.provideServiceControl(authRepositoryProvider.get(), sessionProviderProvider, syncSessionProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
