/*
 * Supplies the auth server URL as a String. It takes an ApiConfig and an ApiConfig.Environment
 * from their providers and passes both to NetworkModule.resolveAuthUrl, which may replace the
 * scheme and host from the midavel.server system property.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.format.ApiConfig;

public final class AuthUrlFactory implements Factory<String> {
  private final NetworkModule module;

  private final Provider<ApiConfig> apiConfigProvider;

  private final Provider<ApiConfig.Environment> apiEnvironmentProvider;

  public AuthUrlFactory(NetworkModule module, Provider<ApiConfig> apiConfigProvider,
      Provider<ApiConfig.Environment> apiEnvironmentProvider) {
    this.module = module;
    this.apiConfigProvider = apiConfigProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public String get() {
    // Nothing is cached: each get() reads both providers and the system property again. A null URL
    // becomes a NullPointerException.
    return Preconditions.checkNotNull(module.resolveAuthUrl(apiConfigProvider.get(), apiEnvironmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(NetworkModule module,
      Provider<ApiConfig> apiConfigProvider,
      Provider<ApiConfig.Environment> apiEnvironmentProvider) {
    return new AuthUrlFactory(module, apiConfigProvider, apiEnvironmentProvider);
  }
}
