/*
 * Offers purchase entry actions, scanning a receipt or entering one by hand, while the estimate is
 * in work and the screen shows the purchase section. The failed and draft streams emit one empty
 * list and clearing does nothing.
 */
package ru.midavel.estimate.actions

import io.reactivex.Observable
import ru.midavel.data.Marker
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.repository.sync.PendingRepository
import ru.midavel.estimate2.ScreenView
import ru.midavel.ui.navigation.ManualReceiptPurchaseRoute
import ru.midavel.ui.navigation.PurchaseScanRoute
import ru.midavel.ui2.ActionSource

class RolePurchaseActionsProvider(val estimateScreenInteractor: ScreenView) : PendingRepository {
    /**
     * The section is read as each status arrives; emissions outside the purchase section are
     * dropped rather than mapped to an empty list, so subscribers keep their last list.
     */
    override fun observePending(): Observable<List<Marker>> =
        estimateScreenInteractor.observeStatus()
            .filter { estimateScreenInteractor.kind == EstimateSection.PURCHASE }
            .map { getActionForRoles(it) }

    override fun observeFailed(): Observable<List<Marker>> {
        return Observable.just(emptyList())
    }

    override fun observeDrafts(): Observable<List<Marker>> {
        return Observable.just(emptyList())
    }

    override fun clearPending() {
        //no op
    }

    private fun getActionForRoles(status: EstimateStatus): List<Marker> {
        return mutableListOf<Marker>().apply {
            if (status == EstimateStatus.IN_WORK) {
                addAll(roleActions)
            }
        }
    }

    companion object {
        /**
         * These route instances are created once and handed out on every in-work emission.
         */
        private val roleActions = listOf<ActionSource>(
            PurchaseScanRoute(),
            ManualReceiptPurchaseRoute(),
        )
    }
}
