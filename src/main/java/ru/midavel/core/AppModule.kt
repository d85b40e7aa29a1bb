/*
 * Builds app-wide objects around the single Context given to the constructor, and every method
 * returns a newly built object on each call. Some methods read the stored context while others
 * take a Context argument, so what those build depends on the Context the caller hands in.
 * provideAppVersionName yields the String that provideUpdateBannerRepository takes.
 * provideTempImageCache produces what provideImageFileStore wraps. A DashboardRepository plus the
 * estimate and directory APIs go into provideTransactionRepository.
 */
package ru.midavel.core

import android.content.Context
import android.content.res.Resources
import ru.midavel.api.BannerApi
import ru.midavel.api.DirectoryApi
import ru.midavel.api.EstimateApi
import ru.midavel.d.id.Labeled
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.directory.repository.CompanyDirectoryRepository
import ru.midavel.download.DownloadTracker
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.errors.ZeroDataMapper
import ru.midavel.n.imaging.ImageFileStore
import ru.midavel.notify.NotificationHelper
import ru.midavel.repository.transaction.TransactionRepository
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.update.banner.UpdateBannerRepository
import ru.midavel.util.image.TempFileImageStore
import ru.midavel.util2.TempImageCache

/**
 * Holds the application context, the one binding the component cannot build itself, and the
 * app-level objects built on it. Each call builds a new instance; the component decides which are
 * cached.
 */
class AppModule(private val context: Context) {

    fun provideContext(): Context {
        return context
    }

    /**
     * Reads resources from the Context argument, not the stored one, so the result follows
     * whatever Context the caller passes.
     */
    fun provideResources(context: Context): Resources {
        return context.resources
    }

    fun provideNotificationHelper(): NotificationHelper {
        return NotificationHelper(context)
    }

    fun provideTempImageCache(context: Context, idGenerator: Labeled): TempImageCache {
        return TempImageCache(context, idGenerator)
    }

    fun provideImageFileStore(context: Context, tmpFilesManager: TempImageCache): ImageFileStore {
        // Callers asking for the ImageFileStore interface get the temp-file-backed implementation,
        // which wraps the TempImageCache passed in.
        return TempFileImageStore(context, tmpFilesManager)
    }

    fun provideTransactionRepository(
        companyInteractor: DashboardRepository,
        estimateApi: EstimateApi,
        directoryApi: DirectoryApi
    ): TransactionRepository {
        // The TransactionRepository interface is served by CompanyDirectoryRepository, which
        // receives the dashboard repository and both APIs in this order.
        return CompanyDirectoryRepository(companyInteractor, estimateApi, directoryApi)
    }

    /**
     * The versionName of the installed package; empty when the package declares none.
     */
    fun provideAppVersionName(): String {
        // Flags 0 asks for no optional package sections, and only versionName is read from the
        // returned PackageInfo.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

    fun provideUpdateBannerRepository(
        updateBannerApi: BannerApi,
        schedulersProvider: SchedulersProvider,
        appVersionName: String
    ): UpdateBannerRepository {
        return UpdateBannerRepository(updateBannerApi, schedulersProvider, appVersionName)
    }

    fun provideErrorMessageProvider(context: Context): ErrorMessageProvider {
        return ErrorMessageProvider(context)
    }

    fun provideZeroDataMapper(): ZeroDataMapper {
        return ZeroDataMapper()
    }

    fun provideDownloadTracker(context: Context): DownloadTracker {
        return DownloadTracker(context)
    }
}
