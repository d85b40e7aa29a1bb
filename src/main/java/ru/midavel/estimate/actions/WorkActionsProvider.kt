/*
 * Supplies the work section's action lists from three streams: a paid-for-work action gated by a
 * role permission, scan and manual receipt actions while the status is in work, and a supply
 * request for the selected estimate. Subcontractor ids are read from the work presenter's latest
 * state on each access, with -1 marking an absent id.
 */
package ru.midavel.estimate.actions

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ru.midavel.data.Marker
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.Representation
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.repository.sync.PendingRepository
import ru.midavel.format.hasPermission
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.ui.navigation.CreateSupplyRequestRoute
import ru.midavel.ui.navigation.ManualReceiptWorkRoute
import ru.midavel.ui.navigation.PaidForWorkRoute
import ru.midavel.ui.navigation.WorkScanRoute
import ru.midavel.ui2.ActionSource

class WorkActionsProvider(
    val estimateScreenInteractor: ScreenView,
    private val workEstimateInteractor: WorkEstimatePresenter,
) : PendingRepository {
    private val disposables = CompositeDisposable()

    /**
     * Each state that passes the estimate filter triggers a read of the screen's current items,
     * which serve as the role list for the permission check.
     */
    override fun observePending(): Observable<List<Marker>> =
        workEstimateInteractor.observeState()
            .filterEstimates()
            .map { estimateScreenInteractor.observeItems().currentValue as List<Role> }
            .map { getActionForRoles(it) }

    /**
     * Emissions arriving while another section is shown are dropped, not turned into an empty
     * list.
     */
    override fun observeFailed(): Observable<List<Marker>> = estimateScreenInteractor.observeStatus()
        .filter { estimateScreenInteractor.kind == EstimateSection.WORK }
        .map { getActionFab2(it) }

    /**
     * The gate reads the work status, not the selected estimate's own status, and the selected
     * estimate id is converted to Int for the route.
     */
    override fun observeDrafts(): Observable<List<Marker>> =
        estimateScreenInteractor.observeSelection()
            .filter { estimateScreenInteractor.workStatus == EstimateStatus.IN_WORK }
            .map { listOf(CreateSupplyRequestRoute(it.second.id.toInt(), getSubcontractorId())) }

    override fun clearPending() {
        disposables.disposeQuietly()
    }

    // Prefers the selected subcontractor, then the assigned representation.
    private fun getSubcontractorId(): Long? =
        when {
            // For example, a selected subcontractor with id 7 gives 7 whatever the representation;
            // with none selected and an assigned representation of id 3, it gives 3; with neither,
            // null.
            workId != -1L -> workId
            workIdFromStatus != -1L -> workIdFromStatus
            else -> null
        }

    private val workId: Long
        get() = workEstimateInteractor.observeState().currentValue?.value?.selectedSubcontractor?.id ?: -1
    private val workIdFromStatus: Long
        get() =
            when (val workStatus = workEstimateInteractor.observeState().currentValue?.value?.representation ?: Representation.Unassigned) {
                is Representation.Assigned -> workStatus.id
                else -> -1L
            }

    private fun getActionForRoles(roles: List<Role>): List<Marker> {
        return mutableListOf<Marker>().apply {
            if (roles.hasPermission(Permissions.EDIT_PAID_FOR_WORK)) {
                addAll(
                    listOf(
                        PaidForWorkRoute(),
                    )
                )
            }
        }
    }

    private fun getActionFab2(status: EstimateStatus): List<Marker> {
        return mutableListOf<Marker>().apply {
            if (status == EstimateStatus.IN_WORK) {
                addAll(
                    listOf<ActionSource>(
                        WorkScanRoute().apply {
                            // Same preference as the subcontractor lookup, but falling back to -1
                            // instead of null; the label points at the provider's properties from
                            // inside the route's apply block.
                            setWorkId(if (this@WorkActionsProvider.workId == -1L) workIdFromStatus else this@WorkActionsProvider.workId)
                        },
                        ManualReceiptWorkRoute(),
                    )
                )
            }
        }
    }
}
