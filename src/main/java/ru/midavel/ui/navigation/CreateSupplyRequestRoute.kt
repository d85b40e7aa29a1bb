/*
 * Opens the supply-request editor for an estimate, with an optional request id, by pushing it onto
 * the given router with the edit transition.
 */
package ru.midavel.ui.navigation

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.estimate.supply_request.CreatingSupplyRequestController
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui2.ActionSource
import ru.midavel.ui2.EntryKind

class CreateSupplyRequestRoute(
    private val estimateId: Int,
    private val requestId: Long?,
) : ActionSource {

    override val kind: EntryKind
        get() = EntryKind.CREATE_SUPPLY_REQUEST

    /**
     * Each call pushes a new controller at once rather than storing a handler. requestId may be
     * null and is passed through unchanged.
     */
    override fun setHandler(router: Router) {
        val transaction = RouterTransaction.with(
            CreatingSupplyRequestController.create(
                estimateId = estimateId,
                requestId = requestId,
            )
        )
        // The transition is set on the transaction before pushing, so the push uses it.
        transaction.editTransition(true)
        router.pushController(transaction)
    }
}

/** The editor's arguments under their meaning: the estimate and the request (subcontractor) id. */
private fun CreatingSupplyRequestController.Companion.create(estimateId: Int, requestId: Long?) =
    create(estimateId, requestId)
