/*
 * Builds EditCommands on each get() by resolving the user API and SyncSession providers and
 * passing both to DomainModule.provideEditCommands, which returns a new UserSettingsRepository.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.UserApi;
import ru.midavel.data.repository.edit.EditCommands;
import ru.midavel.settings.SyncSession;

/**
 * Provides EditCommands from the user API and SyncSession.
 */
public final class EditCommandsFactory implements Factory<EditCommands> {
  private final DomainModule module;

  private final Provider<UserApi> userApiProvider;

  /**
   * The same SyncSession type also feeds sync and service control in DomainModule, so one session
   * across them rests on this provider returning one object.
   */
  private final Provider<SyncSession> syncSessionProvider;

  public EditCommandsFactory(DomainModule module, Provider<UserApi> userApiProvider, Provider<SyncSession> syncSessionProvider) {
    this.module = module;
    this.userApiProvider = userApiProvider;
    this.syncSessionProvider = syncSessionProvider;
  }

  public static Factory<EditCommands> create(DomainModule module, Provider<UserApi> userApiProvider, Provider<SyncSession> syncSessionProvider) {
    return new EditCommandsFactory(module, userApiProvider, syncSessionProvider);
  }

  @Override
  public EditCommands get() {
    // Providers are resolved user API first, then SyncSession. An exception from either propagates
    // before the module runs, and no result is kept between calls.
    EditCommands instance = module.provideEditCommands(userApiProvider.get(), syncSessionProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
