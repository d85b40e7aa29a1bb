/*
 * Supplies a Retrofit assembled by NetworkModule.createRetrofitWithGson from a base URL, an
 * OkHttpClient and a Gson instance, each taken from its own provider. Unlike ContextProvider, all
 * inputs come from the graph, so changing a binding for any of the three changes the resulting
 * Retrofit.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkClientProvider implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<String> baseUrl;
    /**
     * Yields a built OkHttpClient that is passed straight to the module.
     */
    private final Provider<okhttp3.OkHttpClient> clientBuilder;
    private final Provider<com.google.gson.Gson> converter;

    public NetworkClientProvider(
            NetworkModule network,
            Provider<String> baseUrl,
            Provider<okhttp3.OkHttpClient> client,
            Provider<com.google.gson.Gson> converter
    ) {
        this.module = network;
        this.baseUrl = baseUrl;
        this.clientBuilder = client;
        this.converter = converter;
    }

    public static Factory<Retrofit> create(
            NetworkModule network,
            Provider<String> baseUrl,
            Provider<okhttp3.OkHttpClient> client,
            Provider<com.google.gson.Gson> converter
    ) {
        return new NetworkClientProvider(network, baseUrl, client, converter);
    }

    @Override
    public Retrofit get() {
        // The three providers are resolved left to right on each get, and the Retrofit is not
        // cached, so scoping depends on the binding that uses this factory.
        Retrofit retrofit = module.createRetrofitWithGson(baseUrl.get(), clientBuilder.get(), converter.get());
        // A null Retrofit throws NullPointerException here.
        Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
