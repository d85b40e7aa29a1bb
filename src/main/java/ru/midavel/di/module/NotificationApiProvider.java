/*
 * Supplies a UserApi by passing a Retrofit from the injected provider to
 * ServiceModule.provideNotificationApi.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.UserApi;

public final class NotificationApiProvider implements Factory<UserApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public NotificationApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<UserApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new NotificationApiProvider(serviceModule, client);
    }

    @Override
    public UserApi get() {
        // No result is stored; each get asks for a Retrofit and builds the service again.
        UserApi api = module.provideNotificationApi(client.get());
        // Throws NullPointerException with this message if the module hands back null.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
