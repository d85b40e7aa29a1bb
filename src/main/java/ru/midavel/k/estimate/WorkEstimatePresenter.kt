/*
 * Drives the receipt form from the estimate interactors' state. For a work estimate it reads the
 * first state that passes filterEstimates, turns it into a spinner list with a leading unspecified
 * entry, and shows it, or clears the list when none can be built. Both submit methods run their
 * request on the IO scheduler, deliver the result on the Android main thread, and bracket it with
 * showNotesEmpty and hideNotesEmpty. On success the view gets the result message, and on error it
 * gets a logged, formatted error.
 */
package ru.midavel.k.estimate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.Date
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.EstimateEditState
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.domain.estimate2.WorkEstimateInteractor
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.SpinnerItem
import ru.midavel.ui.inclusion.SpinnerItem.ResourceItem
import ru.midavel.ui.inclusion.SpinnerItemFactory
import ru.midavel.h.purchase.PurchaseKind
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.status.NotesView
import timber.log.Timber

/**
 * Only the receipt kind is passed in, and the interactors are assigned afterwards as lateinit
 * fields.
 */
class WorkEstimatePresenter(private val receiptEstimateType: PurchaseKind) :
        DestroyAwareController<NotesView>() {

    /**
     * These must be set before onFirstAttach, because a work-kind presenter reads
     * workEstimateInteractor at once.
     */
    lateinit var workEstimateInteractor: WorkEstimateInteractor
    lateinit var purchaseEstimateInteractor: PurchaseEstimatePresenter
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    override fun onFirstAttach() {
        super.onFirstAttach()
        // Only work estimates get a subcontractor list; any other kind clears it.
        if (receiptEstimateType == PurchaseKind.WORK) {
            loadWorkEstimate()
        } else {
            viewState
                .clearNotes()
        }
    }

    /**
     * Reads the latest state already held, without subscribing, and yields null if there is no
     * state, no selection or no id.
     */
    fun getSelectedSubcontractorId(): Long? {
        return workEstimateInteractor
                .observeState()
                .value
                ?.value
                ?.selectedSubcontractor
                ?.id
    }

    /**
     * `+=` adds the subscription to destroyViewDisposables just as addTo does, so the request is
     * disposed with the view.
     */
    fun submitPurchaseEstimate(date: Date, sum: Float, comment: String?) {
        destroyViewDisposables +=
                purchaseEstimateInteractor.addReceipt(date, sum, comment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { viewState.showNotesEmpty() }
                        .subscribe(
                                {
                                    // The progress state is hidden in each callback rather than in
                                    // doOnEvent, so both paths must keep this call.
                                    viewState.hideNotesEmpty()
                                    viewState.showNoteTitle(it.message)
                                },
                                {
                                    Timber.e(it)
                                    viewState.hideNotesEmpty()
                                    viewState.showNote(defaultErrorMessageFactory.getErrorMessage(it))
                                }
                        )
    }

    /**
     * receiptId is sent as given and may be null.
     */
    fun submitWorkEstimate(date: Date, receiptId: Long?, sum: Float, comment: String) {
        workEstimateInteractor.addReceipt(date, receiptId, sum, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.showNotesEmpty() }
                .subscribe(
                        {
                            viewState.hideNotesEmpty()
                            viewState.showNoteTitle(it.message)
                        },
                        {
                            Timber.e(it)
                            viewState.hideNotesEmpty()
                            viewState.showNote(defaultErrorMessageFactory.getErrorMessage(it))
                        }
                ).addTo(destroyViewDisposables)
    }

    /**
     * firstOrError takes one matching state, so later state changes do not rebuild the list; the
     * stream errors if it completes before any state passes the filter.
     */
    private fun loadWorkEstimate() {
        workEstimateInteractor
                .observeState()
                .filterEstimates()
                .firstOrError()
                .subscribe(
                        {
                            // A null list from the factory falls through the elvis to clearNotes.
                            toEstimateItemList(it)
                                    ?.let { item ->
                                        viewState
                                                .showNotes(item)
                                    }
                                    ?: viewState
                                            .clearNotes()
                        },
                        Timber::e
                ).addTo(destroyViewDisposables)
    }

    /**
     * The unspecified item is passed to SpinnerItemFactory, which builds the final list.
     */
    private fun toEstimateItemList(it: EstimateEditState): PositionedList<SpinnerItem>? {
        val unspecifiedValueSpinnerItem =
                ResourceItem(R.string.item_unspecified, R.color.black_A87, R.color.black_A87)
        return SpinnerItemFactory.buildSpinnerItems(
                it,
                unspecifiedValueSpinnerItem
        )
    }
}
