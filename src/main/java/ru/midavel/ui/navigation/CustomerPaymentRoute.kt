/*
 * Entry for customer payment: each setHandler call pushes a new CustomerEstimatePaymentController,
 * which takes no arguments, onto the router.
 */
package ru.midavel.ui.navigation

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.payment.CustomerEstimatePaymentController
import ru.midavel.ui.helpers.dialogTransition
import ru.midavel.ui2.ActionSource
import ru.midavel.ui2.EntryKind

class CustomerPaymentRoute : ActionSource {

    override val kind: EntryKind get() = EntryKind.CUSTOMER_PAYMENT

    override fun setHandler(router: Router) {
        val transaction = RouterTransaction.with(
            CustomerEstimatePaymentController.create()
        )
        // Set before pushController so that the push animates as a dialog.
        transaction.dialogTransition()
        router.pushController(transaction)
    }
}
