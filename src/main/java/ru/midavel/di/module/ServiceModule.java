/*
 * Turns a Retrofit instance into typed HTTP service implementations through Retrofit.create, with
 * one method per interface, and builds an EstimateDownloader from a URL, a Context and an
 * AuthRepository. The Factory classes in this package each call one of these methods and add the
 * null check. The module holds no state, so any Retrofit passed in decides the base URL, client
 * and converters the services use.
 */
package ru.midavel.di.module;

import android.app.DownloadManager;
import android.content.Context;

import retrofit2.Retrofit;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.api.AuthApi;
import ru.midavel.api.BannerApi;
import ru.midavel.api.DirectoryApi;
import ru.midavel.api.DownloadApi;
import ru.midavel.api.EquipmentApi;
import ru.midavel.api.EstimateApi;
import ru.midavel.api.EstimateUserApi;
import ru.midavel.api.MessageApi;
import ru.midavel.api.ProjectApi;
import ru.midavel.api.CompanyHomeApi;
import ru.midavel.api.UserApi;
import ru.midavel.api2.EstimateDownloader;

public class ServiceModule {
    /**
     * Method names do not match their return types (provideAccountApi returns EstimateApi), so
     * find a service by its return type, not by its name. Retrofit.create throws
     * IllegalArgumentException if the class is not an interface.
     */
    public EstimateApi provideAccountApi(Retrofit client) {
        return client.create(EstimateApi.class);
    }

    public MessageApi provideProductApi(Retrofit client) {
        return client.create(MessageApi.class);
    }

    public AuthApi provideOrderApi(Retrofit client) {
        return client.create(AuthApi.class);
    }

    public EquipmentApi provideReportApi(Retrofit client) {
        return client.create(EquipmentApi.class);
    }

    /**
     * Returns ProjectApi even though the name says user; UserApi comes from provideNotificationApi
     * below.
     */
    public ProjectApi provideUserApi(Retrofit client) {
        return client.create(ProjectApi.class);
    }

    public CompanyHomeApi provideInvoiceApi(Retrofit client) {
        return client.create(CompanyHomeApi.class);
    }

    public EstimateUserApi provideCatalogApi(Retrofit client) {
        return client.create(EstimateUserApi.class);
    }

    public DirectoryApi provideSettingsApi(Retrofit client) {
        return client.create(DirectoryApi.class);
    }

    public DownloadApi provideCartApi(Retrofit client) {
        return client.create(DownloadApi.class);
    }

    public BannerApi provideSearchApi(Retrofit client) {
        return client.create(BannerApi.class);
    }

    public UserApi provideNotificationApi(Retrofit client) {
        return client.create(UserApi.class);
    }

    public EstimateDownloader createDownloadService(String baseUrl, Context context, AuthRepository config) {
        // The cast is needed because getSystemService returns Object for the service name given.
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The URL and repository pass through unchanged; only the Context is reduced to its
        // DownloadManager.
        return new EstimateDownloader(baseUrl, manager, config);
    }
}
