/*
 * Supplies an EquipmentApi, created by ServiceModule.provideReportApi from a Retrofit that the
 * injected provider resolves.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.EquipmentApi;

public final class ReportApiProvider implements Factory<EquipmentApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public ReportApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<EquipmentApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new ReportApiProvider(serviceModule, client);
    }

    @Override
    public EquipmentApi get() {
        // Every get repeats the Retrofit lookup and the module call, since the result is not
        // stored.
        EquipmentApi api = module.provideReportApi(client.get());
        // A null service throws NullPointerException instead of being injected.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
