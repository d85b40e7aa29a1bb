/*
 * Supplies the client secret as a String. It passes the provided ApiConfig and
 * ApiConfig.Environment to NetworkModule.resolveClientSecret, which returns the config's value for
 * that environment unchanged.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.format.ApiConfig;

public final class ClientSecretFactory implements Factory<String> {
  private final NetworkModule module;

  private final Provider<ApiConfig> apiConfigProvider;

  private final Provider<ApiConfig.Environment> apiEnvironmentProvider;

  public ClientSecretFactory(NetworkModule module, Provider<ApiConfig> apiConfigProvider,
      Provider<ApiConfig.Environment> apiEnvironmentProvider) {
    this.module = module;
    this.apiConfigProvider = apiConfigProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public String get() {
    // Both providers are queried anew on every get(), so a change of environment is seen on the
    // next call. A null secret throws NullPointerException.
    return Preconditions.checkNotNull(module.resolveClientSecret(apiConfigProvider.get(), apiEnvironmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(NetworkModule module,
      Provider<ApiConfig> apiConfigProvider, Provider<ApiConfig.Environment> apiEnvironmentProvider) {
    return new ClientSecretFactory(module, apiConfigProvider, apiEnvironmentProvider);
  }
}
