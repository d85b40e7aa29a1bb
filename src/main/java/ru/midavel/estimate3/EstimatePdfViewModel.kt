/*
 * Drives a PDF download widget and two action buttons for a customer estimate through three
 * BehaviorRelays, each seeded in the constructor. loadPdfInfo pairs the profile tariff with the
 * estimate details. It then either reports that the tariff lacks the feature or starts a download
 * and maps its result into PdfViewModel states. generatePdf and sendEstimateToEmail call the
 * estimate API and move their relay through enabled, disabled, flag and idle states. All
 * subscriptions share one CompositeDisposable.
 */
package ru.midavel.estimate3

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import ru.midavel.estimate.EstimateChange
import ru.midavel.estimate.EstimateInfo
import ru.midavel.model.tariff.Tariff
import ru.midavel.model.tariff.TariffType
import ru.midavel.data.repository.DataRepository
import ru.midavel.data.repository.ProfileRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.download.DownloadResult as DownloadState
import ru.midavel.download.DownloadTracker
import ru.midavel.core.viewmodel.estimate.widget.PdfViewModel
import ru.midavel.domain.viewmodel.estimate.state.ToggleState
import ru.midavel.api.EstimateApi
import ru.midavel.api2.EstimateDownloader

class EstimatePdfViewModel(
    private val estimateApi: EstimateApi,
    private val userInteractor: ProfileRepository,
    private val pdfDownloadManager: EstimateDownloader,
    private val globalEstimateInteractor: SyncRepository,
    private val projectInteractor: DataRepository,
    private val downloadOperator: DownloadTracker
) {
    /**
     * Seeded in init, so each relay gives a subscriber a state as soon as it subscribes.
     */
    private val pdfStateRelay: BehaviorRelay<PdfViewModel> = BehaviorRelay.create()
    private val documentActionRelay: BehaviorRelay<ToggleState> = BehaviorRelay.create()
    private val estimateActionRelay: BehaviorRelay<ToggleState> = BehaviorRelay.create()
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        pdfStateRelay.accept(PdfViewModel.PendingDownload)
        documentActionRelay.accept(ToggleState.DisabledToggle)
        estimateActionRelay.accept(ToggleState.DisabledToggle)
    }

    fun getPdfState(): BehaviorRelay<PdfViewModel> {
        return pdfStateRelay
    }

    fun getDocumentActionState(): BehaviorRelay<ToggleState> {
        return documentActionRelay
    }

    /**
     * clear disposes the current subscriptions but keeps the container usable, so the load and
     * action methods can be called again afterwards.
     */
    fun dispose() {
        disposables.clear()
    }

    fun loadPdfInfo() {
        // zip pairs the n-th profile with the n-th estimate details, so one PdfDownloadInfo, and
        // one download attempt, follows for each such pair.
        disposables.add(Observable.zip(
                userInteractor.observeProfile().toObservable(),
                projectInteractor.observeDetails(globalEstimateInteractor.getLastSyncTime()),
                BiFunction<Tariff, EstimateInfo, PdfDownloadInfo> { tariff, estimateInfo ->
                    PdfDownloadInfo(tariff, estimateInfo)
                })
                .doOnError { pdfStateRelay.accept(PdfViewModel.FailedDownload) }
                .doOnSubscribe { pdfStateRelay.accept(PdfViewModel.RunningDownload) }
                .flatMap(this::buildPdfObservable)
                .subscribeOn(Schedulers.io())
                .subscribe(this::applyDownloadState) {
                    // Errors from the zip, from the download stream or thrown by
                    // applyDownloadState end the subscription here with FailedDownload.
                    pdfStateRelay.accept(PdfViewModel.FailedDownload)
                })
    }

    fun generatePdf() {
        // Subscribing sets EnabledToggle; a success passes through DisabledToggle and
        // ToggleFlag(false), while a failure sets IdleToggle.
        val disposable = estimateApi.reportCustomer(globalEstimateInteractor.getLastSyncTime())
                .doOnSubscribe { documentActionRelay.accept(ToggleState.EnabledToggle) }
                .doOnComplete { documentActionRelay.accept(ToggleState.DisabledToggle) }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    documentActionRelay.accept(ToggleState.ToggleFlag(false))
                }) {
                    documentActionRelay.accept(ToggleState.IdleToggle)
                }
        disposables.add(disposable)
    }

    fun getEstimateActionState(): BehaviorRelay<ToggleState> {
        return estimateActionRelay
    }

    fun sendEstimateToEmail(email: String = "", isAllowed: Boolean) {
        // The same value keys both the send request and the StatusChange later passed to
        // applyFilter with the returned status.
        val estimateId = globalEstimateInteractor.getLastSyncTime()
        val disposable = estimateApi.sendCustomerEstimate(estimateId, email)
                .doOnSubscribe { estimateActionRelay.accept(ToggleState.EnabledToggle) }
                .doOnComplete { estimateActionRelay.accept(ToggleState.DisabledToggle) }
                .map { estimateStatusResponse -> estimateStatusResponse.estimateWithStatusOnly.status }
                .subscribeOn(Schedulers.io())
                .subscribe({ estimateStatus ->
                    projectInteractor.applyFilter(
                            EstimateChange.StatusChange(
                                    estimateId,
                                    estimateStatus
                            )
                    )
                    estimateActionRelay.accept(ToggleState.ToggleFlag(isAllowed))
                }) {
                    estimateActionRelay.accept(ToggleState.IdleToggle)
                }

        disposables.add(disposable)
    }

    /**
     * For a tariff whose type is not PREMIUM, this emits NotAvailableForTariff and starts no
     * download. Otherwise it starts the xlsx download, passing an empty name when the estimate has
     * none, and follows that download by its id.
     */
    private fun buildPdfObservable(pdfInfo: PdfDownloadInfo): Observable<PdfViewModel> {
        if (pdfInfo.isPremium.not()) {
            return Observable.just(PdfViewModel.NotAvailableForTariff)
        }
        val downloadId: Long = pdfDownloadManager.downloadEstimateXlsx(
                pdfInfo.estimateInfo.id,
                pdfInfo.estimateInfo.name ?: ""
        )
        pdfStateRelay.accept(PdfViewModel.CancelledDownload)
        return downloadOperator.observeDownload(downloadId).map(this::mapDownloadState)
    }

    /**
     * Only the three states that buildPdfObservable can emit are passed on. Any other value
     * throws, and the subscriber in loadPdfInfo reports that through its error handler as
     * FailedDownload.
     */
    private fun applyDownloadState(downloadState: PdfViewModel) {
        if (downloadState is PdfViewModel.NotAvailableForTariff) {
            pdfStateRelay.accept(PdfViewModel.NotAvailableForTariff)
        } else if (downloadState is PdfViewModel.SuccessfulDownload) {
            pdfStateRelay.accept(PdfViewModel.SuccessfulDownload(downloadState.downloadedFileUri))
        } else if (downloadState is PdfViewModel.FailedDownload) {
            pdfStateRelay.accept(PdfViewModel.FailedDownload)
        } else {
            throw IllegalStateException("Unspecified error while report file downloading")
        }
    }

    /**
     * Every download result other than DownloadSuccess, whatever its kind, maps to FailedDownload.
     */
    private fun mapDownloadState(downloadResult: DownloadState): PdfViewModel {
        return if (downloadResult is DownloadState.DownloadSuccess) {
            PdfViewModel.SuccessfulDownload(downloadResult.fileUri)
        } else {
            PdfViewModel.FailedDownload
        }
    }

    private data class PdfDownloadInfo(val tariff: Tariff, val estimateInfo: EstimateInfo) {
        /**
         * Computed once, when the pair is built, from the tariff's type.
         */
        val isPremium: Boolean = tariff.type == TariffType.PREMIUM
    }
}

/** A Single completes when it succeeds. */
private fun <T> Single<T>.doOnComplete(onComplete: () -> Unit): Single<T> = doOnSuccess { onComplete() }
