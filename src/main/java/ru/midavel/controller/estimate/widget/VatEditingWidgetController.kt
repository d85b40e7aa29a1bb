/*
 * Shows a button that opens VAT editing for the estimate. A click pushes a new
 * VatEditingController onto the router of the enclosing estimate container's header, with the edit
 * transition set on the transaction before the push.
 */
package ru.midavel.controller.estimate.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.controller.estimate.edit.VatEditingController
import ru.midavel.ui.helpers.editTransition

class VatEditingWidgetController(bundle: Bundle? = null) : EstimateBaseController(bundle) {

    companion object {

        /**
         * Relies on the default null bundle, since the widget needs no arguments.
         */
        fun create() = VatEditingWidgetController()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(R.layout.controller_widget_vat_editing, container, false)

    @OnClick(R.id.editVatButton)
    fun onEditVatButtonClick() {
        // If no estimate container is found, or it has no header router, the click does nothing.
        findEstimateContainer()?.header?.let { router ->
            val vatEditingController = VatEditingController()
            val transaction = RouterTransaction.with(vatEditingController)
            transaction.editTransition()
            router.pushController(transaction)
        }
    }

}
