/*
 * Drives the action controls for one selected row of a budget estimate, reading everything from
 * the repository's estimate state stream. On subscribe it reads the row once to set the
 * key-position controls, while editModeStream and statusStream expose the same filtered state to
 * the base presenter. renderState picks which controls to show from the permission, the status and
 * the dirty flag. updateSectionPosition and setSectionPosition send row changes and report
 * progress or errors to the view. selectedRowId must be set before any of these run, and all
 * subscriptions go into destroyViewDisposables.
 */
package ru.midavel.budget.estimate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.isCanceled
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.findIndexedRowInTable
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.format.hasPermission
import ru.midavel.position.actions.MaterialControlsView
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.util2.AnalyticsLogger
import timber.log.Timber

class BudgetEstimateRowPresenter : BaseEstimatePresenter<MaterialControlsView>() {

    /**
     * Stays null until the caller assigns it; subscribe, findSelectedRow and both actions throw on
     * a null id.
     */
    var selectedRowId: Long? = null

    lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    lateinit var budgetEstimateInteractor: EstimateRepository
    lateinit var schedulersProvider: SchedulersProvider

    override fun subscribe() {
        super.subscribe()
        budgetEstimateInteractor.observeState().filterEstimates().applySchedulers(schedulersProvider)
            .map { row ->
                val indexedRow = findIndexedRowInTable(row.filter, selectedRowId!!)!!
                // The first value is whether the row may be a key position and the second is
                // whether it is one. Because of take(1), only the first state sets the controls
                // and later state changes do not update them.
                indexedRow.canBeKeyPosition to indexedRow.isKeyPosition
            }
            .take(1)
            .subscribe({
                view.setThirdControl(it.first)
                // the key position flag is only shown when the row can be a key position
                if (it.first) {
                    view.setFourthControl(it.second)
                }
            },
                       Timber::e)
            .addTo(destroyViewDisposables)
    }


    override fun editModeStream(): Observable<Boolean> {
        return  budgetEstimateInteractor.observeState()
            .filterEstimates()
            .map(  {it.isInEditMode })
    }

    override fun statusStream(): Observable<EstimateStatus> {
        return  budgetEstimateInteractor.observeState()
            .filterEstimates()
            .map { it.estimateInfo.status }
    }

    override fun renderState(status: EstimateStatus, roles: List<Role>, isDirty: Boolean) {
        // Branch order matters: the permission check comes first, so a user without budget edit
        // rights gets showControls even for a DRAFT estimate. A dirty IN_WORK estimate takes the
        // second branch and never looks up the row.
        if (!roles.hasPermission(Permissions.EDIT_BUDGET_ESTIMATE)) {
            view.showControls()
        } else if (status == EstimateStatus.DRAFT || status == EstimateStatus.ON_AGREEMENT || isDirty) {
            view.hideControlsLoading()
        } else if (status == EstimateStatus.IN_WORK) {
            // This is a blocking lookup on the calling thread; if it returns null, it throws
            // IllegalStateException naming the id.
            val row = findSelectedRow() ?: error("Row with id $selectedRowId not found")
            if (row.isCanceled()) {
                view.setFifthControl(true)
            } else {
                view.setFifthControl(false)
            }
        } else {
            view.showControls()
        }


    }


    /**
     * Blocks until the state stream emits its first estimate state, then maps it to the row with
     * the stored id.
     */
    private fun findSelectedRow(): EstimateTableRow? {
         val id = selectedRowId ?: error("Selected row id is null")
         return budgetEstimateInteractor.observeState()
            .filterEstimates()
            .map(FindRowMapper(id))
            .blockingFirst()
    }

    /**
     * Used as the map function in findSelectedRow; the id is fixed when it is built.
     */
    private class FindRowMapper(private val rowId: Long) : Function<CostEditorState, EstimateTableRow?> {
        override fun apply(t: CostEditorState): EstimateTableRow? {
            return findIndexedRowInTable(t.filter, rowId)?.row
        }
    }

    /**
     * The view is confirmed and its progress shown before the request starts. Progress is
     * hidden again on both success and failure.
     */
    fun updateSectionPosition() {
        view.onConfirmed()
        view.showProgress()
        // The work subscribes on the io scheduler and delivers on the main thread, so the view
        // calls below run on the UI thread. A true result also logs an analytics event before it
        // sets the second control.
        destroyViewDisposables += budgetEstimateInteractor.observePositionRefused(selectedRowId!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it) AnalyticsLogger.logEvent("Estimate Section Table Position Refuse Work")
                    view.hideProgressBar()
                    view.setSecondControl(it)
                }, {
                    view.hideProgressBar()
                    view.showMessage(defaultErrorMessageFactory.getErrorMessage(it))
                })

    }

    fun setSectionPosition(refusedWork: Boolean) {
        // The first control is set on subscribe and turned back off by doOnError before the error
        // handler runs; a successful completion leaves it set.
        budgetEstimateInteractor.refreshEstimate(selectedRowId!!, refusedWork)
            .applySchedulers(schedulersProvider)
            .doOnSubscribe { view.setFirstControl(true) }
            .doOnError { view.setFirstControl(false) }
            .subscribe(Action { },
                { error ->
                    view.showControlsLoading()
                    view.showMessage(defaultErrorMessageFactory.getErrorMessage(error))
                })
            .addTo(destroyViewDisposables)
    }
}
