/*
 * Shows and edits the "closed" flag of one row in a purchase estimate. subscribe mirrors the row's
 * "closed" attribute into isClosed and the view's checked state. renderState enables the toggle
 * only for users with purchase edit rights while the estimate is in work and the row is not
 * canceled. changeClosed sends a user's toggle to the interactor, puts the switch back on failure,
 * and logs a roles analytics event after a successful close. rowId must be set before subscribe.
 */
package ru.midavel.budget.estimate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import ru.midavel.api.callback.handler.HandlerListener
import ru.midavel.api.error.ApiException
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.getValue
import ru.midavel.estimate.isCanceled
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.findRow
import ru.midavel.estimate2.PurchaseEstimatePresenter as PurchaseInteractor
import ru.midavel.format.hasPermission
import ru.midavel.position.actions.ControlsActionView
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.util2.AnalyticsLogger
import timber.log.Timber
import ru.midavel.d.e.p.estimate.value

class PurchaseEstimatePresenter : BaseEstimatePresenter<ControlsActionView>(), HandlerListener, RowClosingPresenter {

    /**
     * getRowObservable dereferences this with !!, so it must be set before subscribe or
     * renderState.
     */
    override var rowId: Long? = null

    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    /**
     * Stays null until the first row state arrives, and until then changeClosed ignores every
     * toggle.
     */
    private var isClosed: Boolean? = null
    lateinit var purchaseInteractor: PurchaseInteractor

    override fun subscribe() {
        super.subscribe()
        // parseBoolean reads any text other than "true" (in any letter case) as false.
        destroyViewDisposables += getRowObservable()
                .map { it.attributes.getValue("closed").value }
                .map(java.lang.Boolean::parseBoolean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateClosed(it) },
                        { Timber.e(it) }
                )
    }

    private fun updateClosed(aClosed: Boolean) {
        isClosed = aClosed
        view.setActionChecked(aClosed)
    }

    override fun renderState(status: EstimateStatus, roles: List<Role>, isDirty: Boolean) {
        // Blocks the calling thread until the state stream emits a row.
        val selectedEstimateRow = getRowObservable().blockingFirst()
        // For example, a user with the permission on an IN_WORK estimate and a non-canceled row
        // gets an enabled toggle; ON_AGREEMENT or a canceled row disables it.
        val isEnabled = (roles.hasPermission(Permissions.EDIT_PURCHASE_ESTIMATE)
                && status == EstimateStatus.IN_WORK && !selectedEstimateRow.isCanceled())
        view.setEnabled(isEnabled)
    }

    override fun editModeStream(): Observable<Boolean> =
        Observable.just(false)

    override fun statusStream(): Observable<EstimateStatus> =
        purchaseInteractor.observeState()
            .filterEstimates()
            .map { it.estimateInfo.status }

    private fun getRowObservable(): Observable<EstimateTableRow> =
        purchaseInteractor.observeState()
            .filterEstimates()
            .map { it.positions.findRow(rowId!!) }

    /**
     * Disposes this presenter's subscriptions before the base teardown runs.
     */
    override fun onDestroy() {
        destroyViewDisposables.disposeQuietly()
        super.onDestroy()
    }

    override fun changeClosed(checked: Boolean) {
        // This skips the call when no state has loaded yet, when the toggle equals the current
        // value (isClosed true, checked true) or when there is no row. isClosed is not changed
        // here; it changes only when the row stream emits again.
        if (isClosed == null || checked == isClosed || rowId == null) {
            return
        }
        view.setActionVisible(true)
        destroyViewDisposables += purchaseInteractor.setItemFlag(rowId!!, checked)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (checked) {
                    // Only a close, not a reopen, triggers the roles analytics event.
                    subscribeToEstimates()
                }
                view.setActionVisible(false)
            },
                       {
                           Timber.e(it)
                           view.setActionVisible(false)
                           // revert the switch to its previous state
                           view.setActionChecked(!checked)
                           showError(it)
                       })


    }

    private fun showError(it: Throwable) {
        // HTTP API errors show a fixed hint, and any other error shows the provider's message as
        // the action title.
        if (it is ApiException.HttpErrorApiException) {
            view.showActionHint()
        } else {
            view.showActionTitle(defaultErrorMessageFactory.getErrorMessage(it))
        }
    }

    private fun subscribeToEstimates() {
        // firstOrError takes one roles emission; if the stream completes empty, the resulting
        // error goes to Timber::d.
        destroyViewDisposables += estimateScreenInteractor.rowObservable()
            .subscribeOn(Schedulers.computation())
            .firstOrError()
            .subscribe(RolesLogConsumer,
                Timber::d)
    }

    private object RolesLogConsumer : Consumer<List<Role>> {
        override fun accept(t: List<Role>) {
            AnalyticsLogger.logEventWithRoles("Basic Material Purchase \u0421omplete", t)
        }
    }
}
