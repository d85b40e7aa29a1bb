/*
 * Entry for recording a work payment: every setHandler call pushes a new
 * WorkEstimatePaymentCreateController with the edit transition.
 */
package ru.midavel.ui.navigation

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.payment.WorkEstimatePaymentCreateController
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui2.ActionSource
import ru.midavel.ui2.EntryKind

class PaidForWorkRoute : ActionSource {

    override val kind: EntryKind get() = EntryKind.PAID_FOR_WORK

    override fun setHandler(router: Router) {
        val transaction = RouterTransaction.with(WorkEstimatePaymentCreateController.create())
        // Called without the true argument that CreateSupplyRequestRoute passes.
        transaction.editTransition()
        router.pushController(transaction)
    }
}
