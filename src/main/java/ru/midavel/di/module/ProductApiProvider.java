/*
 * Supplies a MessageApi by giving a Retrofit from the injected provider to
 * ServiceModule.provideProductApi.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.MessageApi;

public final class ProductApiProvider implements Factory<MessageApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public ProductApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<MessageApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new ProductApiProvider(serviceModule, client);
    }

    @Override
    public MessageApi get() {
        // The Retrofit is resolved and the service created on each get; this class keeps no
        // instance.
        MessageApi api = module.provideProductApi(client.get());
        // If the module returns null, this throws NullPointerException with the message shown.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
