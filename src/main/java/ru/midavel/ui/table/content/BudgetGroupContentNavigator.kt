/*
 * Opens the content dialog for a budget group row. The item's id and ItemCategory.BUDGET_GROUP go
 * to EstimateContentDialogController.create, and the transaction is pushed.
 */
package ru.midavel.ui.table.content

import android.graphics.Rect
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.table.EstimateContentDialogController
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.ItemCategory
import ru.midavel.ui.helpers.tableDialog

class BudgetGroupContentNavigator : ContentNavigator {

    override fun open(router: Router, tableItem: Identifiable, fromRect: Rect) {
        router.pushController(
            RouterTransaction.with(
                EstimateContentDialogController.create(
                    tableItem.id,
                    ItemCategory.BUDGET_GROUP
                )
            ).apply {
                // tableDialog receives fromRect inside apply, so the transaction carries the
                // origin rectangle before pushController runs.
                tableDialog(fromRect)
            }
        )
    }
}
