/*
 * Generic content navigator whose item category is fixed when it is constructed. open pushes an
 * EstimateContentDialogController for the item's id and that category, configured by tableDialog.
 */
package ru.midavel.ui.table.content

import android.graphics.Rect
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.table.EstimateContentDialogController
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.ItemCategory
import ru.midavel.ui.helpers.tableDialog

class ParameterizedContentNavigator(
    private val dialogType: ItemCategory
) : ContentNavigator {

    override fun open(router: Router, tableItem: Identifiable, fromRect: Rect) {
        router.pushController(
            RouterTransaction.with(
                EstimateContentDialogController.create(
                    tableItem.id,
                    dialogType
                )
            ).apply {
                // The origin rectangle is applied before the push, as in the fixed-category
                // navigators.
                tableDialog(fromRect)
            }
        )
    }
}
