/*
 * Supplies a ProjectApi, built by ServiceModule.provideUserApi from a Retrofit that the provider
 * resolves.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.ProjectApi;

public final class UserApiProvider implements Factory<ProjectApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public UserApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<ProjectApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new UserApiProvider(serviceModule, client);
    }

    @Override
    public ProjectApi get() {
        // The lookup and the creation both repeat on every get call, with no stored result.
        ProjectApi api = module.provideUserApi(client.get());
        // Fails fast with a NullPointerException on a null service.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
