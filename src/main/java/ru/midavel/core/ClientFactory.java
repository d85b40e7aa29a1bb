/*
 * Produces the SyncSession by resolving a Context and a Gson from their providers and passing both
 * to PersistenceModule.provideSyncSession. A null result fails with NullPointerException. Each get
 * call invokes the module again, but DaggerAppComponent wraps this factory in DoubleCheck and
 * feeds it the same memoized Gson that both Retrofit clients use.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.settings.SyncSession;

public final class ClientFactory implements Factory<SyncSession> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<com.google.gson.Gson> sessionProvider;

  public ClientFactory(
      PersistenceModule module, Provider<Context> contextProvider, Provider<com.google.gson.Gson> sessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  public static Factory<SyncSession> create(
      PersistenceModule module, Provider<Context> contextProvider, Provider<com.google.gson.Gson> sessionProvider) {
    return new ClientFactory(module, contextProvider, sessionProvider);
  }

  @Override
  public SyncSession get() {
    SyncSession instance =
        module.provideSyncSession(contextProvider.get(), sessionProvider.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
