/*
 * Opens the purchase over-budget edit screen by pushing an EstimateOverBudgetEditController built
 * for PURCHASE_OVER_BUDGET with isNew set to true.
 */
package ru.midavel.ui.estimate.edit2

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.estimate.edit.EstimateOverBudgetEditController
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.ui.helpers.editTransition

class PurchaseOverBudgetEditNavigator : EditNavigator {

    /**
     * editTransition runs inside apply, so the transaction is configured before pushController
     * receives it.
     */
    override fun open(router: Router) {
        router.pushController(
            RouterTransaction.with(
                EstimateOverBudgetEditController(
                    EstimateTableType.PURCHASE_OVER_BUDGET,
                    isNew = true
                )
            ).apply { editTransition() }
        )
    }
}
