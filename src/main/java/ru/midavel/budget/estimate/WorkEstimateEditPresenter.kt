/*
 * Sets whether the work-estimate edit toggle is enabled, based on the shared estimate state.
 * statusStream and editModeStream feed the base presenter, and renderState combines the status
 * with the user's roles. Edit mode is always reported as off.
 */
package ru.midavel.budget.estimate

import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject
import ru.midavel.api.callback.handler.HandlerCallback
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.EstimateStatus
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.format.hasPermission
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.position.actions.ControlsToggleView

class WorkEstimateEditPresenter: BaseEstimatePresenter<ControlsToggleView>(), HandlerCallback {

    @Inject
    lateinit var workEstimateInteractor: WorkEstimatePresenter

    override fun editModeStream(): Observable<Boolean> {
        // No edit mode here, so false is the only value emitted.
        return Observable.just(false)
    }

    override fun statusStream(): Observable<EstimateStatus> {
        return workEstimateInteractor
                .estimateState
                .filterEstimates()
                .map(EstimateStatusMapper)
    }

    override fun renderState(status: EstimateStatus, roles: List<Role>, editModeEnabled: Boolean) {
        // Enabled only with EDIT_WORK_ESTIMATE while the status is IN_WORK; the infix and
        // evaluates both sides, unlike &&.
        view.setEnabled(roles.hasPermission(Permissions.EDIT_WORK_ESTIMATE) and (status == EstimateStatus.IN_WORK))
    }

    private object EstimateStatusMapper: Function<EstimateEditState, EstimateStatus> {
        /**
         * Reads the status from the estimate info of each state that filterEstimates passes on.
         */
        override fun apply(t: EstimateEditState) = t.estimateInfo.status
    }

}
