/*
 * Shows and drives the hide controls for the estimate row whose id is given at construction. The
 * inherited pipeline combines status, edit mode and roles and calls renderState to enable or
 * disable the controls. A separate subscription copies the row's two hide flags from repository
 * state into the switches. The two public methods send a switch change to the repository and
 * revert that switch if the request fails. Every subscription is added to destroyViewDisposables.
 */
package ru.midavel.budget.estimate

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.estimate.EstimateStatus
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.findRowInTable
import ru.midavel.format.hasPermission
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.position.actions.ControlsListView

class BudgetEstimatePresenter(private val estimateId: Long) :
    BaseEstimatePresenter<ControlsListView>() {

    @Inject
    lateinit var budgetEstimateInteractor: EstimateRepository

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var errorMessageFactory: ErrorMessageProvider

    /**
     * The controls are made visible on subscribe and hidden again on error. The error handler then
     * shows the message and calls revertHidePositionSwitch, so the switch again matches the last
     * stored value.
     */
    fun saveEstimate(elementId: Long, isHide: Boolean) {
        budgetEstimateInteractor.hidePosition(elementId, isHide)
            .applySchedulers(schedulersProvider)
            .doOnSubscribe { view.setControlsVisible(isVisible = true) }
            .doOnError { view.setControlsVisible(isVisible = false) }
            .subscribe({
            }, {
                view.showControlsTitle(errorMessageFactory.getErrorMessage(it))
                view.revertHidePositionSwitch()
            }).addTo(destroyViewDisposables)
    }

    override fun subscribe() {
        // This must stay, because the base pipeline is what calls renderState; without it the
        // enabled state of the controls would never be set.
        super.subscribe()

        // States where findRowInTable finds no row for estimateId are filtered out rather than
        // emitted, so the switches keep their last values until the row appears.
        budgetEstimateInteractor.observeState()
            .filterEstimates()
            .applySchedulers(schedulersProvider)
            .map { findRowInTable(it.filter, estimateId).toOptional() }
            .filter { it.isPresent }
            .map { it.requireValue }
            .subscribe({
                view.setControlsState(
                    isHidePositionsInGroup = it.hidePositionsInGroup,
                    isHidePositionValues = it.hidePositionValues
                )
            },
                {
                    view.showControlsTitle(errorMessageFactory.getErrorMessage(it))
                })
            .addTo(destroyViewDisposables)
    }

    /**
     * Both this stream and editModeStream derive from the same observeState source, and the base
     * class combines them with the roles.
     */
    override fun statusStream(): Observable<EstimateStatus> {
        return budgetEstimateInteractor
            .observeState()
            .filterEstimates()
            .map {
                it.estimateInfo.status
            }
    }

    override fun editModeStream(): Observable<Boolean> {
        return budgetEstimateInteractor
            .observeState()
            .filterEstimates()
            .map {
                it.isInEditMode
            }
    }

    // Controls are editable only with the permission and while the estimate can still be changed
    override fun renderState(status: EstimateStatus, roles: List<Role>, editMode: Boolean) {
        val isEditBudgetEstimate = roles.hasPermission(Permissions.EDIT_BUDGET_ESTIMATE)
        // For example, an estimate that is neither DRAFT nor ON_AGREEMENT still counts as
        // changeable while editMode is true.
        val isStatus = status == EstimateStatus.DRAFT
                || status == EstimateStatus.ON_AGREEMENT
                || editMode

        view.setControlsEnabled(enabled = isEditBudgetEstimate && isStatus)
    }

    /**
     * This follows the same visibility, error and revert sequence as saveEstimate, but targets the
     * amount-and-price flag through hideAmountAndPrice.
     */
    fun restoreEstimate(elementId: Long, isHide: Boolean) {
        budgetEstimateInteractor.hideAmountAndPrice(elementId, isHide)
            .applySchedulers(schedulersProvider)
            .doOnSubscribe { view.setControlsVisible(true) }
            .doOnError { view.setControlsVisible(false) }
            .subscribe({
            }, {
                view.showControlsTitle(errorMessageFactory.getErrorMessage(it))
                view.revertHideAmountAndPriceSwitch()
            })
            .addTo(destroyViewDisposables)
    }
}
