/*
 * Builds a SyncRepository from a SyncSession. get() first resolves the session through its
 * provider, then passes it to DomainModule.provideSyncRepository(), and checks the result for
 * null.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.settings.SyncSession;

/**
 * Provides SyncRepository from SyncSession. The component wraps it in DoubleCheck, so one is
 * shared.
 */
public final class SyncRepositoryFactory implements Factory<SyncRepository> {
  private final DomainModule module;

  /**
   * This provider is asked on every get(), so whether repositories share one session depends on
   * how the provider is scoped, not on this class.
   */
  private final Provider<SyncSession> syncSessionProvider;

  public SyncRepositoryFactory(DomainModule module, Provider<SyncSession> syncSessionProvider) {
    this.module = module;
    this.syncSessionProvider = syncSessionProvider;
  }

  public static Factory<SyncRepository> create(DomainModule module, Provider<SyncSession> syncSessionProvider) {
    return new SyncRepositoryFactory(module, syncSessionProvider);
  }

  @Override
  public SyncRepository get() {
    SyncRepository instance = module.provideSyncRepository(syncSessionProvider.get());
    // A null repository throws NullPointerException here.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
