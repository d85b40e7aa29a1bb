/*
 * Pushes the budget group action controller for the given id onto the router. No transition helper
 * is applied, unlike the edit and content navigators.
 */
package ru.midavel.ui.table.dialog

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.table.actions.BudgetEstimateGroupDialogActionController

class BudgetEstimateGroupDialogNavigator : DialogNavigator {

    override fun open(router: Router, id: Long) {
        router.pushController(RouterTransaction.with(BudgetEstimateGroupDialogActionController.newInstance(id)))
    }
}
