/*
 * Supplies a DownloadApi by resolving a Retrofit from its provider and passing it to
 * ServiceModule.provideCartApi on each get call.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.DownloadApi;

public final class CartApiProvider implements Factory<DownloadApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public CartApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<DownloadApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new CartApiProvider(serviceModule, client);
    }

    @Override
    public DownloadApi get() {
        // No instance is kept here, so any sharing of the Retrofit depends on how the passed-in
        // provider is bound.
        DownloadApi api = module.provideCartApi(client.get());
        // Fails fast with a NullPointerException if the module returns null.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
