/*
 * Supplies a CompanyHomeApi by handing a Retrofit from the injected provider to
 * ServiceModule.provideInvoiceApi.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.midavel.api.CompanyHomeApi;

public final class InvoiceApiProvider implements Factory<CompanyHomeApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> client;

    public InvoiceApiProvider(ServiceModule serviceModule, Provider<Retrofit> client) {
        this.module = serviceModule;
        this.client = client;
    }

    public static Factory<CompanyHomeApi> create(ServiceModule serviceModule, Provider<Retrofit> client) {
        return new InvoiceApiProvider(serviceModule, client);
    }

    @Override
    public CompanyHomeApi get() {
        // The Retrofit lookup and the module call both repeat on every get; this class stores no
        // result.
        CompanyHomeApi api = module.provideInvoiceApi(client.get());
        // If the module returns null, a NullPointerException with this message is thrown.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
