/*
 * Decides what a work detail screen shows for one estimate row. On attach it subscribes to the
 * interactor's filtered estimate state. On every emission it checks the user's roles, the work
 * category and the representation. Only when all three pass does it look up the row by estimateId
 * and its subcontractor item, then pick the view's saved, item or deleted state. Errors in the
 * stream are only logged.
 */
package ru.midavel.estimate5

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.midavel.ui.subcontractors.SubcontractorItemFactory
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.Representation
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.Roles
import ru.midavel.estimate.table.ItemCategory
import ru.midavel.data.estimate.table.findIndexedRowInTable
import ru.midavel.data.estimate.table.findRowInTable
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter as WorkEstimateInteractor
import ru.midavel.subcontractors.WorkDetailsView
import timber.log.Timber
import ru.midavel.data.estimate.table.table

class WorkEstimatePresenter : DestroyAwareController<WorkDetailsView>() {
    /**
     * Only WORK_MAIN and WORK_OVER_BUDGET can show a row; null or any other category leads to
     * showWorkDeleted.
     */
    var workType: ItemCategory? = null

    lateinit var workEstimateInteractor: WorkEstimateInteractor
    lateinit var estimateScreenInteractor: ScreenView


    /**
     * Read on every emission, so a change takes effect with the next state.
     */
    var estimateId: Long = -1

    override fun onAttach() {
        super.onAttach()

        loadWorkEstimate()

    }

    private fun loadWorkEstimate() {

        val subscription: Disposable = workEstimateInteractor.observeState().filterEstimates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<EstimateEditState> { workEstimate ->
                    showEstimate(workEstimate, estimateId)
                }, ErrorLogger.instance)

        destroyViewDisposables.add(subscription)

    }


    @Suppress("UNCHECKED_CAST")
    private fun showEstimate(workEstimate: EstimateEditState, id: Long) {
        // This takes the current value rather than a stream. If that value is null the cast
        // throws, because List<Role> is non-nullable.
        val listRole: List<Role> = estimateScreenInteractor.observeItems().value as List<Role>

        val availableByRole: Boolean = listRole.contains(Roles.manager)
                || listRole.contains(Roles.owner)
                || listRole.contains(Roles.foreman)

        val availableByCategory: Boolean = workType == ItemCategory.WORK_MAIN || workType == ItemCategory.WORK_OVER_BUDGET

        // True only while the representation is Unassigned.
        val availableByRepresentation: Boolean = if (workEstimate.representation !=
                Representation.Unassigned)
            false
        else
            true

        if (availableByRole && availableByCategory && availableByRepresentation) {
            val row: EstimateTableRow? = when (workType) {
                // Main rows are looked up through the mode, and over-budget rows in the filter's
                // table.
                ItemCategory.WORK_MAIN -> findRowInTable(workEstimate.mode, id)
                ItemCategory.WORK_OVER_BUDGET -> findIndexedRowInTable(workEstimate.filter.table, id)
                else -> null
            }

            if (row != null) {
                val itemForRow = SubcontractorItemFactory.findItemForRow(row, workEstimate.subcontractors)

                // Main row with no item gives showWorkSaved, and main row with an item gives
                // showWorkItem(item, true). Over-budget row with an item gives showWorkItem(item,
                // false), and over-budget row with no item gives showWorkDeleted.
                if (workType == ItemCategory.WORK_MAIN && itemForRow == null)
                    view.showWorkSaved()
                else if (workType == ItemCategory.WORK_MAIN && itemForRow != null)
                    view.showWorkItem(itemForRow, true)
                else if (workType == ItemCategory.WORK_OVER_BUDGET && itemForRow != null)
                    view.showWorkItem(itemForRow, false)
                else
                    view.showWorkDeleted()
            } else
                view.showWorkDeleted()
        } else
            view.showWorkDeleted()

    }


    /**
     * A single shared instance logs stream errors through Timber. Because an error consumer is
     * supplied, RxJava does not rethrow the error as unhandled.
     */
    private class ErrorLogger : Consumer<Throwable> {


        override fun accept(error: Throwable) {
            Timber.e(error)
        }

        companion object {
            val instance: ErrorLogger = ErrorLogger()
        }
    }
}
