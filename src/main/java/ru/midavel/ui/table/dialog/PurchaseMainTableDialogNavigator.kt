/*
 * Pushes the main purchase table action controller for the given id onto the router. No transition
 * helper is applied, unlike the content navigators.
 */
package ru.midavel.ui.table.dialog

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.table.actions.PurchaseMainTableDialogActionController

class PurchaseMainTableDialogNavigator : DialogNavigator {

    override fun open(router: Router, id: Long) {
        router.pushController(RouterTransaction.with(PurchaseMainTableDialogActionController.newInstance(id)))
    }
}
