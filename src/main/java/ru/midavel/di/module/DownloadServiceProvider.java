/*
 * Builds an EstimateDownloader by resolving a base URL string, an Android Context and an
 * AuthRepository from their providers and passing them to ServiceModule.createDownloadService.
 * That method obtains the system DownloadManager from the Context, so the downloader depends on
 * the Context only through that manager.
 */
package ru.midavel.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.api2.EstimateDownloader;

public final class DownloadServiceProvider implements Factory<EstimateDownloader> {
    private final ServiceModule module;
    /**
     * Whichever String binding fills this provider becomes the downloader's base URL without
     * change.
     */
    private final Provider<String> baseUrl;
    private final Provider<Context> context;
    private final Provider<AuthRepository> config;

    public DownloadServiceProvider(
            ServiceModule serviceModule,
            Provider<String> baseUrl,
            Provider<Context> context,
            Provider<AuthRepository> config
    ) {
        this.module = serviceModule;
        this.baseUrl = baseUrl;
        this.context = context;
        this.config = config;
    }

    public static Factory<EstimateDownloader> create(
            ServiceModule serviceModule,
            Provider<String> baseUrl,
            Provider<Context> context,
            Provider<AuthRepository> config
    ) {
        return new DownloadServiceProvider(serviceModule, baseUrl, context, config);
    }

    @Override
    public EstimateDownloader get() {
        // The providers are resolved in argument order (URL, Context, repository), and all three
        // lookups repeat on every get call.
        EstimateDownloader downloader = module.createDownloadService(baseUrl.get(), context.get(), config.get());
        // A null downloader throws NullPointerException here.
        Preconditions.checkNotNull(downloader, "Cannot return null from a non-@Nullable @Provides method");
        return downloader;
    }
}
