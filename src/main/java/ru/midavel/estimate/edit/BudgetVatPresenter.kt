/*
 * Shows the estimate's VAT mode as a selectable list in a footer view and writes a new choice
 * back. onStart subscribes to the repository's estimate state. It maps each state to the full
 * VatMode list, positioned at the current mode, and passes that to the view. updateVatStatus runs
 * the update on the io scheduler: success restores the footer and starts synchronization, and
 * failure puts an error message in the footer. Both subscriptions are collected in
 * destroyViewDisposables. The private extensions at the end give the class's calls names that map
 * onto the underlying members.
 */
package ru.midavel.estimate.edit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.VatMode
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.estimate.view.FooterView
import timber.log.Timber
import ru.midavel.d.e.p.estimate.margin.VatSummary

class BudgetVatPresenter : DestroyAwareController<FooterView>() {
    lateinit var budgetEstimateInteractor: EstimateRepository
    lateinit var globalEstimateInteractor: SyncRepository
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    override fun onStart() {
        super.onStart()
        // Only states that pass filterEstimates reach the mapping, and each one rebuilds the whole
        // list, so the view is refreshed on every matching state change.
        val budgetUpdatesDisposable = budgetEstimateInteractor.observeState()
                .filterEstimates()
                .subscribe(
                        {
                            view.showFooterItems(mapBudgetEstimate(it))
                        },
                        {
                            Timber.e(it)
                        }
                )

        // Disposal of this subscription is owned by destroyViewDisposables from the base
        // controller.
        destroyViewDisposables += budgetUpdatesDisposable
    }

    // Selects the estimate's current VAT mode, falling back to the first one
    private fun mapBudgetEstimate(budgetEstimate: CostEditorState): PositionedList<VatMode> {
        val allItems = VatMode.values().toList()
        val selectedIndex = allItems.indexOf(budgetEstimate.sort.getVatMode())

        // Example: with three VatMode values and the estimate on the second, indexOf gives 1 and
        // the list starts at 1; indexOf returns -1 only when the mode is absent.
        return PositionedList(items = allItems, startIndex = selectedIndex.takeIf { it != -1 } ?: 0)
    }

    fun updateVatStatus(vatStatus: VatMode) {
        // The footer is cleared before the request, and both outcomes call showFooter to bring it
        // back.
        view.clearFooter()
        val workDisposable = budgetEstimateInteractor.setVatStatus(vatStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view.showFooter()
                            view.hideFooter()

                            // Synchronization starts only after the local VAT update completes;
                            // the error path skips it.
                            globalEstimateInteractor.performSynchronization()
                        },
                        {
                            Timber.e(it)
                            view.showFooter()
                            view.showFooterText(defaultErrorMessageFactory.getErrorMessage(it))
                        }
                )

        destroyViewDisposables += workDisposable
    }
}

/**
 * Reads vatStatus, which mapBudgetEstimate uses on budgetEstimate.sort.
 */
private fun VatSummary.getVatMode(): VatMode = vatStatus

/**
 * Maps the startIndex argument onto PositionedList's position parameter.
 */
private fun <T> PositionedList(items: List<T>, startIndex: Int) = PositionedList(items = items, position = startIndex)

/**
 * Gives the repository call a name distinct from the presenter's own updateVatStatus.
 */
private fun EstimateRepository.setVatStatus(vatStatus: VatMode) = updateVatStatus(vatStatus)
