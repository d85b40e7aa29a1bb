/*
 * Shows the positions of one fetched receipt and deletes receipts through the estimate interactor.
 * deleteReceipt reads the current estimate from the interactor's state and sends the request. On
 * success it refreshes the interactor and closes the view; on failure it logs the error and shows
 * its text. openReceipt finds the receipt by guid in fetchedReceipts and closes the view when
 * there is no match.
 */
package ru.midavel.presenter.estimate3

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.receipt.ReceiptPosition
import ru.midavel.ui.list.estimate.receipt.ReceiptPositionItem
import ru.midavel.view.ReceiptView
import timber.log.Timber

@InjectViewState
class EstimateReceiptsPresenter : DestroyAwareController<ReceiptView>() {

    @Inject lateinit var estimateInteractor: WorkEstimatePresenter
    @Inject lateinit var messageFactory: ErrorMessageProvider

    fun deleteReceipt(receiptId: String) {
        // Returns without sending any request when the state holds no estimate.
        val estimate = estimateInteractor.observeState().value?.value ?: return
        val estimateId = estimate.estimateInfo.id.toInt()
        // If a subcontractor is selected, the receipt goes through updateReceipt with that
        // subcontractor's id instead of deleteReceipt; both return a Completable.
        val deleteCompletable = estimate.selectedSubcontractor ?.let { subcontractor ->
            requestDeletionWithTax(estimateId, receiptId, subcontractor.id.toInt())
        } ?: requestDeletion(estimateId, receiptId)
            // The view callbacks run on the main thread. doOnTerminate fires before the dialog
            // closes or onDeletingError shows the message.
            deleteCompletable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.showEmptyReceipts() }
                .doOnTerminate { viewState.showLoading() }
                .subscribe(::onSuccessfullyDelete, ::onDeletingError)
                .addTo(destroyViewDisposables)
    }

    fun openReceipt(receiptId: String) {
        val receipts = estimateInteractor.fetchedReceipts
        // A null fetchedReceipts list and an unknown guid both lead to close().
        val receipt = receipts ?. find { receipt ->
            receipt.guid == receiptId
        }
        if (receipt != null) {
            showReceipts(receipt.positions)
        } else {
            viewState.close()
        }
    }

    private fun onSuccessfullyDelete() {
        // The interactor is refreshed after the deletion and before the view closes.
        estimateInteractor.onRefresh()
        viewState.close()
    }

    private fun requestDeletion(estimateId: Int, guid: String): Completable {
        return estimateInteractor.deleteReceipt(estimateId, guid)
    }

    private fun requestDeletionWithTax(estimateId: Int, guid: String, subcontractorId: Int): Completable {
        return estimateInteractor.updateReceipt(estimateId, guid, subcontractorId)
    }
    private fun showReceipts(positions: List<ReceiptPosition>) {
        // An empty position list calls showReceipts() instead of passing an empty list to
        // showReceiptList.
        if (positions.isEmpty()) {
            viewState.showReceipts()
        } else {
            // Each position becomes a ReceiptPositionItem, with its price passed as cost.
            viewState.showReceiptList(positions.map { receiptPosition ->
                ReceiptPositionItem(
                    name = receiptPosition.name,
                    amount = receiptPosition.amount,
                    cost = receiptPosition.price
                )
            })
        }
    }

    private fun onDeletingError(e: Throwable) {
        // Logs the error first, then shows the message from messageFactory as the receipt title.
        Timber.e(e)
        viewState.showReceiptTitle(messageFactory.getErrorMessage(e))
    }
}
