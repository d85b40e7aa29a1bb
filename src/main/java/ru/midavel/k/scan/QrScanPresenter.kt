/*
 * Sends the text of a scanned QR code to the estimate repository. The caller first sets the
 * request type, the source id and, for work scans, a selected id through the setters, and
 * handleScanResult then picks the purchase or work request from the stored type. Each request runs
 * on the IO scheduler with its result on the main thread. The view gets hideSaved on subscribe,
 * then showSaved plus the result message or a formatted error.
 */
package ru.midavel.k.scan

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.midavel.dto.request.ScanRequest
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.g.estimate.EstimateRepository
import ru.midavel.ui2.EntryKind
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.presentation.data.ProfileView
import timber.log.Timber

class QrScanPresenter : DestroyAwareController<ProfileView>() {

    lateinit var qrCodeScannerInteractor: EstimateRepository
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    /**
     * All three are set only through the setters and read when a scan result arrives.
     */
    private var sourceId: String? = null
    private var requestType: String? = null
    private var selectedId: Long? = null

    fun setSelectedId(selectedId: Long?) {
        this.selectedId = selectedId
    }

    /**
     * The type is matched against EntryKind names, so setRequestType must be called with one of
     * those two names first; null or any other string throws.
     */
    fun handleScanResult(qrCodeResultMessage: String) {
        when (requestType) {
            EntryKind.PURCHASE_SCAN.name -> submitPurchaseScan(qrCodeResultMessage)
            EntryKind.WORK_SCAN.name -> submitWorkScan(qrCodeResultMessage)
            else -> throw IllegalStateException("not request fot this $requestType")
        }
    }

    /**
     * Sends only the scanned text and source id, so selectedId is ignored here.
     */
    private fun submitPurchaseScan(qrCodeResultMessage: String) {
        destroyViewDisposables.add(qrCodeScannerInteractor.sendPurchase(qrCodeResultMessage, sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.hideSaved() }
                .subscribe({
                    viewState.showSaved()
                    viewState.setName(it.message)
                }, {
                    Timber.e(it)
                    viewState.showSaved()
                    viewState.setEmail(defaultErrorMessageFactory.getErrorMessage(it))
                })
        )
    }

    private fun submitWorkScan(qrCodeResultMessage: String) {
        // -1 is treated as no selection
        if (selectedId == -1L) {
            selectedId = null
        }
        // With selectedId -1 and source "s", the request carries the text, "s" and null.
        val request = ScanRequest(qrCodeResultMessage, sourceId, selectedId)

        destroyViewDisposables.add(qrCodeScannerInteractor.sendWorkScan(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.hideSaved() }
                .subscribe({
                    viewState.showSaved()
                    viewState.setName(it.message)
                }, {
                    Timber.e(it)
                    viewState.showSaved()
                    viewState.setEmail(defaultErrorMessageFactory.getErrorMessage(it))
                })
        )
    }

    fun setSourceId(sourceId: String?) {
        this.sourceId = sourceId
    }

    fun setRequestType(requestType: String?) {
        this.requestType = requestType
    }

    /**
     * Only the repository is reset; requests already running are left in destroyViewDisposables.
     */
    fun cancelScan() {
        qrCodeScannerInteractor.resetEstimate()
    }
}
