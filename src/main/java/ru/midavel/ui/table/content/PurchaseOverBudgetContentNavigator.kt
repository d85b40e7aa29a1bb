/*
 * Opens the content dialog for a purchase over-budget item. The item's id and
 * ItemCategory.PURCHASE_OVER_BUDGET go to EstimateContentDialogController.create, and the
 * transaction is pushed.
 */
package ru.midavel.ui.table.content

import android.graphics.Rect
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.table.EstimateContentDialogController
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.ItemCategory
import ru.midavel.ui.helpers.tableDialog

class PurchaseOverBudgetContentNavigator : ContentNavigator {

    override fun open(router: Router, tableItem: Identifiable, fromRect: Rect) {
        router.pushController(
            RouterTransaction.with(
                EstimateContentDialogController.create(
                    tableItem.id,
                    ItemCategory.PURCHASE_OVER_BUDGET
                )
            ).apply {
                // tableDialog receives fromRect inside apply, so the transaction carries the
                // origin rectangle before it is pushed.
                tableDialog(fromRect)
            }
        )
    }
}
