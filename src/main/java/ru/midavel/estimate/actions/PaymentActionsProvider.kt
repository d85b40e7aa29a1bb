/*
 * Turns each estimate selection into payment actions: the customer payment route appears only when
 * the estimate is in work or completed and the roles carry the customer payment edit permission.
 * Only the pending stream carries data; the failed and draft streams emit one empty list, and
 * clearing does nothing.
 */
package ru.midavel.estimate.actions

import io.reactivex.Observable
import ru.midavel.data.Marker
import ru.midavel.estimate.EstimateStatus
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.repository.sync.PendingRepository
import ru.midavel.format.hasPermission
import ru.midavel.estimate2.ScreenView
import ru.midavel.ui.navigation.CustomerPaymentRoute

class PaymentActionsProvider(
    private val estimateScreenInteractor: ScreenView,
) : PendingRepository {
    /**
     * The pair is built as status to roles, so the last step swaps it back to match the
     * roles-then-status parameter order.
     */
    override fun observePending(): Observable<List<Marker>> =
        estimateScreenInteractor.observeSelection()
            .map { it.second }
            .map { estimateInfo -> estimateInfo.status to estimateInfo.roles }
            .map { buildPaymentActions(it.second, it.first) }

    override fun observeFailed(): Observable<List<Marker>> {
        return Observable.just(emptyList())
    }

    override fun observeDrafts(): Observable<List<Marker>> {
        return Observable.just(emptyList())
    }

    override fun clearPending() {
        // no-op
    }

    private fun buildPaymentActions(items: List<Role>, status: EstimateStatus): List<Marker> {
        return mutableListOf<Marker>().apply {
            if (status == EstimateStatus.IN_WORK || status == EstimateStatus.COMPLETED) {
                if (items.hasPermission(Permissions.EDIT_CUSTOMER_PAYMENT)) {
                    add(CustomerPaymentRoute())
                }
            }
        }
    }
}
