/*
 * Pushes a WorkMainTableDialogActionController for the given id, built by its create factory
 * rather than newInstance. No transition helper is applied to the transaction.
 */
package ru.midavel.ui.table.dialog

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.table.actions.WorkMainTableDialogActionController

class WorkMainTableDialogNavigator : DialogNavigator {

    override fun open(router: Router, id: Long) {
        router.pushController(RouterTransaction.with(WorkMainTableDialogActionController.create(id)))
    }
}
