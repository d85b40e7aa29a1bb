/*
 * Lets a user add a receipt to an estimate, as either a work receipt or a purchase receipt. On
 * first attach for a work receipt it subscribes to the estimate's details. Each emission stores
 * the estimate's fixed subcontractor, if any, in receiptIdOverride, and shows the view a
 * subcontractor list only when no subcontractor is fixed. addWorkReceipt later reads that field,
 * so a fixed subcontractor overrides whatever the UI picked. Both add methods show a progress
 * state while their request runs, then report the result message or a formatted error.
 */
package ru.midavel.k.estimate

import io.reactivex.rxkotlin.addTo
import java.util.Date
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.format.parseColorOrDefault
import ru.midavel.format.toOptional
import ru.midavel.data.repository.DataRepository
import ru.midavel.estimate6.EstimateLoader
import ru.midavel.estimate6.ExtendedEstimateLoader
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.SpinnerItem
import ru.midavel.ui.inclusion.SpinnerItem.NamedItem
import ru.midavel.ui.inclusion.SpinnerItem.ResourceItem
import ru.midavel.h.purchase.PurchaseKind
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.status.NotesView
import timber.log.Timber

/**
 * The estimate id and receipt kind are fixed for the presenter's lifetime, and onFirstAttach
 * branches on the kind.
 */
class ReceiptEstimatePresenter(
        private val estimateId: Long,
        private val receiptEstimateType: PurchaseKind
) :
        DestroyAwareController<NotesView>() {

    /**
     * The lateinit dependencies must be assigned before onFirstAttach or either add method runs,
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var projectInteractor: DataRepository
    lateinit var workEstimateAddReceiptUseCase: ExtendedEstimateLoader
    lateinit var purchaseEstimateAddReceiptUseCase: EstimateLoader
    lateinit var schedulersProvider: SchedulersProvider
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    // Subcontractor fixed by the estimate; takes precedence over the one passed in
    private var receiptIdOverride: Long? = null

    override fun onFirstAttach() {
        super.onFirstAttach()
        // A purchase receipt has no subcontractor choice, so the list is cleared and nothing is
        // observed.
        if (receiptEstimateType == PurchaseKind.PURCHASE) {
            viewState
                .clearNotes()
        } else {
            // The subscription lives until the view is destroyed, so each later change to the
            // details rebuilds the list and resets the override.
            projectInteractor
                .observeDetails(estimateId)
                .map {
                    var spinnerItems: PositionedList<SpinnerItem>? = null
                    if (it.subcontractorId != null) {
                        // This is a side effect inside map. A later emission with a null
                        // subcontractorId clears an override that was already set.
                        receiptIdOverride = it.subcontractorId
                    } else {
                        receiptIdOverride = null
                        // The unspecified entry always comes first, so two subcontractors give a
                        // three-item list.
                        spinnerItems = PositionedList(
                                listOf<SpinnerItem>(
                                        ResourceItem(
                                                R.string.item_unspecified,
                                                R.color.black_A87,
                                                R.color.black_A87
                                        )
                                ) + it.subcontractors.map { NamedItem(it.id, it.name, it.hexColor.parseColorOrDefault())
                                },
                                0
                        )
                    }
                    // The result is empty when a subcontractor is fixed, and the subscriber then
                    // hides the list.
                    spinnerItems.toOptional()
                }
                .applySchedulers(schedulersProvider)
                .subscribe(
                        {
                            if (it.hasValue) {
                                viewState
                                        .showNotes(it.get())
                            } else {
                                viewState
                                        .clearNotes()
                            }
                        },
                        Timber::e
                )
                .addTo(destroyViewDisposables)
        }
    }

    /**
     * The subcontractor is chosen by override first: with override 7 and argument 3 the request
     * gets 7, and with no override it gets 3. showNotesEmpty runs on subscribe, and doOnEvent
     * calls hideNotesEmpty on both success and error.
     */
    fun addWorkReceipt(id: Long, sum: Float, subcontractorId: Long?, comment: String, date: Date) {
        workEstimateAddReceiptUseCase.requestEstimateAt(id, sum, receiptIdOverride ?: subcontractorId, comment, date)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { viewState.showNotesEmpty() }
                .doOnEvent { _, _ -> viewState.hideNotesEmpty() }
                .subscribe(
                        { viewState.showNoteTitle(it.message) },
                        { viewState.showNote(defaultErrorMessageFactory.getErrorMessage(it)) }
                )
                .addTo(destroyViewDisposables)
    }

    /**
     * Same progress and result handling as addWorkReceipt, but no subcontractor is sent, and the
     * use case takes date before sum.
     */
    fun addPurchaseReceipt(id: Long, sum: Float, comment: String, date: Date) {
        purchaseEstimateAddReceiptUseCase.requestEstimate(id, date, sum, comment)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { viewState.showNotesEmpty() }
                .doOnEvent { _, _ -> viewState.hideNotesEmpty() }
                .subscribe(
                        { viewState.showNoteTitle(it.message) },
                        { viewState.showNote(defaultErrorMessageFactory.getErrorMessage(it)) }
                )
                .addTo(destroyViewDisposables)
    }
}

/** The subcontractor the estimate is fixed to (the current user's, for a subcontractor). */
private val ru.midavel.estimate.EstimateInfo.subcontractorId: Long? get() = currentSubcontractorId

/**
 * Wraps the imported parser in receiver form so the spinner mapping can call it on each
 * subcontractor's hex colour.
 */
private fun String.parseColorOrDefault(): Int = parseColorOrDefault(this)

/**
 * A property form of hasValue() so the subscriber reads it like a flag.
 */
private val ru.midavel.format.Optional2<*>.hasValue: Boolean get() = hasValue()

/** The value, present after [hasValue]. */
private fun <T : Any> ru.midavel.format.Optional2<T?>.get(): T = value ?: throw NoSuchElementException("No value present")
