/*
 * Builds a new EstimatePdfViewModel on each get call from six providers: the estimate API, profile
 * repository, downloader, sync repository, data repository and download tracker. Unlike the
 * di.module factories, no module method sits between the providers and the view model, and no null
 * check is needed because a constructor never returns null.
 */
package ru.midavel.estimate3;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.download.DownloadTracker;
import ru.midavel.api.EstimateApi;
import ru.midavel.api2.EstimateDownloader;

public final class InvoiceSummaryProvider implements Factory<EstimatePdfViewModel> {
    /**
     * The six fields follow the constructor's parameter order, which get keeps when it calls the
     * view model's constructor.
     */
    private final Provider<EstimateApi> create;
    private final Provider<ProfileRepository> repository;
    private final Provider<EstimateDownloader> downloader;
    private final Provider<SyncRepository> cache;
    private final Provider<DataRepository> store;
    private final Provider<DownloadTracker> statusMapping;

    public InvoiceSummaryProvider(
            Provider<EstimateApi> projectApi,
            Provider<ProfileRepository> profileRepository,
            Provider<EstimateDownloader> estimateDownloader,
            Provider<SyncRepository> syncRepository,
            Provider<DataRepository> dataRepository,
            Provider<DownloadTracker> downloadTracker
    ) {
        // The constructor only stores the providers; nothing is resolved until get, so each
        // dependency is obtained when a view model is built.
        this.create = projectApi;
        this.repository = profileRepository;
        this.downloader = estimateDownloader;
        this.cache = syncRepository;
        this.store = dataRepository;
        this.statusMapping = downloadTracker;
    }

    public static Factory<EstimatePdfViewModel> create(
            Provider<EstimateApi> projectApi,
            Provider<ProfileRepository> profileRepository,
            Provider<EstimateDownloader> estimateDownloader,
            Provider<SyncRepository> syncRepository,
            Provider<DataRepository> dataRepository,
            Provider<DownloadTracker> downloadTracker
    ) {
        // Delegates to the constructor, keeping the same argument order.
        return new InvoiceSummaryProvider(projectApi, profileRepository, estimateDownloader, syncRepository,
                dataRepository, downloadTracker);
    }

    @Override
    public EstimatePdfViewModel get() {
        // Each provider is resolved in field order for every new view model, and the arguments
        // must stay in the order that EstimatePdfViewModel's constructor expects.
        return new EstimatePdfViewModel(
                create.get(),
                repository.get(),
                downloader.get(),
                cache.get(),
                store.get(),
                statusMapping.get()
        );
    }
}
