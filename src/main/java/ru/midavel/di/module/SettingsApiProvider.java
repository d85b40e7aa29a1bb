/*
 * Supplies a DirectoryApi by passing a Retrofit from the injected provider to
 * ServiceModule.provideSettingsApi.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.DirectoryApi;

public final class SettingsApiProvider implements Factory<DirectoryApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public SettingsApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<DirectoryApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new SettingsApiProvider(serviceModule, client);
    }

    @Override
    public DirectoryApi get() {
        // Each get resolves the Retrofit and creates the service again; this class caches nothing.
        DirectoryApi api = module.provideSettingsApi(client.get());
        // If the module returns null, a NullPointerException with this message is thrown.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
