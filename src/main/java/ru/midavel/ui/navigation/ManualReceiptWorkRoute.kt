/*
 * Entry for entering a work receipt by hand: setHandler pushes a new AddReceiptManuallyController
 * with PurchaseKind.WORK, using the edit transition.
 */
package ru.midavel.ui.navigation

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.receipt.AddReceiptManuallyController
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui2.ActionSource
import ru.midavel.ui2.EntryKind
import ru.midavel.h.purchase.PurchaseKind

class ManualReceiptWorkRoute : ActionSource {


    override val kind: EntryKind get() = EntryKind.WORK_ENTER_MANUALLY

    /**
     * The route holds no state, so repeated calls push identical but separate controllers onto the
     * back stack.
     */
    override fun setHandler(router: Router) {
        val transaction = RouterTransaction.with(
            AddReceiptManuallyController.newInstance(PurchaseKind.WORK)
        )
        transaction.editTransition()
        router.pushController(transaction)
    }
}
