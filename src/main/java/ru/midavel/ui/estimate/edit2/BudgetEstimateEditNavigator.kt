/*
 * Pushes a new budget estimate edit screen onto the given router. The controller is created with
 * new set to true, and the shared edit transition is applied before the push.
 */
package ru.midavel.ui.estimate.edit2

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.estimate.edit.BudgetEstimateEditController
import ru.midavel.ui.helpers.editTransition

class BudgetEstimateEditNavigator : EditNavigator {

    override fun open(router: Router) {
        router.pushController(
            RouterTransaction.with(
                BudgetEstimateEditController.create(new = true)
            ).apply { editTransition() }
        )
    }
}
