/*
 * Supplies a BannerApi by resolving a Retrofit and passing it to ServiceModule.provideSearchApi.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.BannerApi;

public final class SearchApiProvider implements Factory<BannerApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public SearchApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<BannerApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new SearchApiProvider(serviceModule, client);
    }

    @Override
    public BannerApi get() {
        // Nothing is cached, so each get resolves the Retrofit and creates the service anew.
        BannerApi api = module.provideSearchApi(client.get());
        // Throws NullPointerException with this message when the module returns null.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
