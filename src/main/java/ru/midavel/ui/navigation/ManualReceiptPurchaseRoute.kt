/*
 * Entry for entering a purchase receipt by hand: setHandler pushes a new
 * AddReceiptManuallyController with PurchaseKind.PURCHASE, using the edit transition.
 */
package ru.midavel.ui.navigation

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.receipt.AddReceiptManuallyController
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui2.ActionSource
import ru.midavel.ui2.EntryKind
import ru.midavel.h.purchase.PurchaseKind

class ManualReceiptPurchaseRoute : ActionSource {

    override val kind: EntryKind get() = EntryKind.PURCHASE_ENTER_MANUALLY

    override fun setHandler(router: Router) {
        // Only the PurchaseKind argument separates this route from ManualReceiptWorkRoute, which
        // passes WORK.
        val transaction = RouterTransaction.with(
            AddReceiptManuallyController.newInstance(PurchaseKind.PURCHASE)
        )
        transaction.editTransition()
        router.pushController(transaction)
    }
}
