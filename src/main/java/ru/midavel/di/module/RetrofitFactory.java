/*
 * Supplies a Retrofit by feeding a URL string, an OkHttpClient and a Gson from their providers
 * into NetworkModule.createRetrofit. Each get() builds a new Retrofit, and a null one is rejected.
 */
package ru.midavel.di.module;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<String> authUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitFactory(NetworkModule module, Provider<String> authUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.authUrlProvider = authUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The URL arrives from a plain Provider<String>, so Retrofit's rule that a base URL path ends
    // in '/' is checked only here, when get() runs, and a bad URL fails at that point rather than
    // at construction.
    return Preconditions.checkNotNull(module.createRetrofit(authUrlProvider.get(), okHttpClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<String> authUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitFactory(module, authUrlProvider, okHttpClientProvider, gsonProvider);
  }
}
