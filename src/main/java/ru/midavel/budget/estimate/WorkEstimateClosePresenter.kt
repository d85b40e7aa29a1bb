/*
 * Drives a toggle that marks one estimate row, picked by rowId, as closed. On bind it follows the
 * shared work-estimate state, reads the row's "closed" parameter and mirrors it into the closed
 * field and the view. setClosed sends a change through the work interactor, calls
 * setOptionVisible(true) before the request and setOptionVisible(false) when it finishes, and
 * rolls the toggle back on failure. After a successful close it logs an analytics event with the
 * user's roles. Permission, estimate status and the row's cancel flag decide whether the control
 * is enabled.
 */
package ru.midavel.budget.estimate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.midavel.api.error.ApiException
import ru.midavel.api.callback.handler.HandlerFactory
import ru.midavel.data.Result
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.getValue
import ru.midavel.estimate.isCanceled
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.findRow
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.format.hasPermission
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.position.actions.ControlsOptionView
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.errors.ErrorMessageProvider
import timber.log.Timber
import ru.midavel.d.e.p.estimate.value

class WorkEstimateClosePresenter: BaseEstimatePresenter<ControlsOptionView>(), HandlerFactory {

    @Inject
    lateinit var workInteractor: WorkEstimatePresenter
    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    /**
     * Id of the row this control acts on; it must be set before the estimate state emits, because
     * getRowObservable dereferences it with !!.
     */
    var rowId: Long? = null
    /**
     * Last known closed value of the row; it stays null until the first row emission, and
     * setClosed ignores calls while it is null.
     */
    private var closed: Boolean? = null

    override fun onBind() {
        super.onBind()
        // Each estimate state with data re-reads the row, so the toggle follows later changes; an
        // error is only logged and ends this subscription.
        destroyViewDisposables += getRowObservable()
                .map(ClosedStatusMapper)
                .map(BooleanParser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { updateClosed(it) },
                        { EstimateErrorLogger.logError(it) }
                )
    }

    override fun renderState(status: EstimateStatus, roles: List<Role>, editModeEnabled: Boolean) {
        // Blocks the calling thread until the estimate state has data, then takes the row as it is
        // at that moment.
        val selectedEstimateRow = getRowObservable().blockingFirst()
        // Enabled only for users with EDIT_WORK_ESTIMATE, while the estimate is IN_WORK and the
        // row is not canceled.
        val permitted = roles.hasPermission(Permissions.EDIT_WORK_ESTIMATE) && (status == EstimateStatus.IN_WORK) && !selectedEstimateRow.isCanceled()
        view.setEnabled(permitted)
        if (permitted) {
            // checked is true when a subcontractor is selected; no subcontractor gives
            // setOptionSelected(true), a selected one gives false.
            val checked = workInteractor.estimateState.value
                    ?.data?.completion != null
            view.setOptionSelected(!checked)
        }
    }

    override fun editModeStream(): Observable<Boolean> {
        // This control has no edit mode, so false is the only value emitted.
        return Observable.just(false)
    }

    override fun statusStream(): Observable<EstimateStatus> {
        // Skips states without data and emits the estimate's status for each remaining one.
        return workInteractor.estimateState
                .filter(NonNullRowPredicate)
                .map(EstimateRowStatusMapper)
    }

    private fun getRowObservable(): Observable<EstimateTableRow> {
        return workInteractor.estimateState
                .filter(NonNullEstimatePredicate)
                .map {
                    // data is non-null here because of the filter above.
                    it.data!!
                            .positions
                            .findRow(rowId!!)
                }
    }

    override fun onDestroy() {
        // Disposes this presenter's subscriptions, including pending setClosed requests, before
        // the base teardown.
        destroyViewDisposables.disposeQuietly()
        super.onDestroy()
    }

    fun setClosed(checked: Boolean) {
        // Does nothing until the row's value is known, or when a call repeats the stored value,
        // such as one echoing updateClosed.
        if (closed == null || checked == closed) return
        view.setOptionVisible(true)
        val id = rowId ?: return
        // closed is not changed on success; it moves only when the row's "closed" parameter comes
        // back through onBind, or on the error path.
        destroyViewDisposables += workInteractor.setClosed(id, checked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view.setOptionVisible(false)
                            // Only a close is reported to analytics, not a reopen.
                            if (checked) observeEstimateScreen()
                        },
                        { error ->
                            updateClosed(!checked)
                            // The toggle has already been rolled back to its previous value before
                            // the error is shown.
                            view.setOptionVisible(false)
                            showError(error)
                        }
                )
    }

    private fun showError(ex: Throwable) {
        // HTTP errors from the API get the view's hint; any other error is shown as text from the
        // error message provider.
        if (ex is ApiException.HttpErrorApiException) view.showOptionHint()
        else view.showOptionTitle(defaultErrorMessageFactory.getErrorMessage(ex))
    }

    /**
     * Takes only the first roles list, so each successful close logs the event once.
     */
    private fun observeEstimateScreen() {
        // reports the completion event together with the current user's roles
        destroyViewDisposables += estimateScreenInteractor.loadRoles()
                .subscribeOn(Schedulers.computation())
                .firstElement()
                .subscribe(WorkCompleteLogger, Consumer { PresenterErrorLogger.logError(it) })
    }

    private fun updateClosed(checked: Boolean) {
        // Keeps the field and the view in step; used both for values from the row and for
        // rollback.
        closed = checked
        view.setOptionChecked(checked)
    }

    private object ClosedStatusMapper: Function<EstimateTableRow, String> {
        /**
         * Reads the row's "closed" parameter as a string.
         */
        override fun apply(t: EstimateTableRow): String = t.params.getValue("closed").value
    }

    private object BooleanParser: Function<String, Boolean> {
        /**
         * parseBoolean gives true only for "true" in any letter case: "TRUE" gives true, while
         * "1", "yes" or null give false.
         */
        override fun apply(t: String): Boolean = t.parse()
        private fun String.parse() = java.lang.Boolean.parseBoolean(this)
    }

    private object EstimateErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    private object PresenterErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    private object WorkCompleteLogger: Consumer<List<Role>> {
        override fun accept(it: List<Role>) {
            AnalyticsLogger.logEventWithRoles("Basic Work Complete", it)
        }
    }

    private object NonNullEstimatePredicate: Predicate<Result<EstimateEditState>> {
        /**
         * Passes only states that carry data, so the row lookup can use data!!.
         */
        override fun test(it: Result<EstimateEditState>) = it.data != null
    }

    private object EstimateRowStatusMapper: Function<Result<EstimateEditState>, EstimateStatus> {
        /**
         * Relies on NonNullRowPredicate having dropped states without data.
         */
        override fun apply(t: Result<EstimateEditState>) = t.data!!.estimateInfo.status
    }

    private object NonNullRowPredicate: Predicate<Result<EstimateEditState>> {
        /**
         * Same test as NonNullEstimatePredicate, used for the status stream.
         */
        override fun test(it: Result<EstimateEditState>) = it.data != null
    }

}

/**
 * The subcontractor the current user works as in this estimate: while there is one, works are not
 * marked done from here.
 */
private val EstimateEditState.completion get() = selectedSubcontractor
