/*
 * Supplies an AuthApi built by ServiceModule.provideOrderApi from a Retrofit that the provider
 * resolves.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.AuthApi;

public final class OrderApiProvider implements Factory<AuthApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public OrderApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<AuthApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new OrderApiProvider(serviceModule, client);
    }

    @Override
    public AuthApi get() {
        // Both steps repeat on every get call, because nothing is cached in this class.
        AuthApi api = module.provideOrderApi(client.get());
        // A null result fails fast with a NullPointerException.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
