/*
 * Supplies an EstimateUserApi, built by ServiceModule.provideCatalogApi from a Retrofit that the
 * injected provider resolves.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.EstimateUserApi;

public final class CatalogApiProvider implements Factory<EstimateUserApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public CatalogApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<EstimateUserApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new CatalogApiProvider(serviceModule, client);
    }

    @Override
    public EstimateUserApi get() {
        // Both the Retrofit lookup and the service creation repeat on every get, because the
        // result is not stored.
        EstimateUserApi api = module.provideCatalogApi(client.get());
        // A null result throws NullPointerException here rather than being injected.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
