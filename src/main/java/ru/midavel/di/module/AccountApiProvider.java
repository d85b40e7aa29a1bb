/*
 * Supplies an EstimateApi by taking a Retrofit from the injected provider and passing it to
 * ServiceModule.provideAccountApi, so the Retrofit configuration decides the service's base URL
 * and converters.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.EstimateApi;

public final class AccountApiProvider implements Factory<EstimateApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public AccountApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<EstimateApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new AccountApiProvider(serviceModule, client);
    }

    @Override
    public EstimateApi get() {
        // Nothing is cached here; every get call asks the provider for a Retrofit and the module
        // for a service.
        EstimateApi api = module.provideAccountApi(client.get());
        // A null from the module throws NullPointerException with this message instead of reaching
        // the injection site.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
