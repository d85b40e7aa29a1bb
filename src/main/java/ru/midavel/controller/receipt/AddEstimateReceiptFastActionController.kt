/*
 * Adds a receipt to an existing estimate as a fast action. The estimate id and the purchase kind
 * travel in the arguments bundle, and both the presenter and estimateId are read from it. On save,
 * the kind chooses between a work receipt, which carries the chosen subcontractor, and a purchase
 * receipt. After a confirmed save, the target controller is notified if it implements
 * FastActionListener.
 */
package ru.midavel.controller.receipt

import android.os.Bundle
import androidx.core.os.bundleOf
import ru.midavel.core.AppComponent
import ru.midavel.h.purchase.PurchaseKind
import ru.midavel.k.estimate.ReceiptEstimatePresenter
import ru.midavel.ui.inclusion.ItemSpinnerAdapter
import ru.midavel.ui.inclusion.SpinnerItem
import java.util.Date

class AddEstimateReceiptFastActionController(

    bundle: Bundle? = null

) : BaseAddReceiptManuallyController(bundle) {

    companion object {
        private const val ARG_ESTIMATE_ID = "AddEstimateReceiptManuallyFastActionController.estimate_id_key"

        /**
         * The purchase kind is stored by its enum name under the same key that createDateFormat
         * reads back, so the two key strings must stay equal.
         */
        fun create(estimateId: Long,
                   receiptEstimateType: PurchaseKind): AddEstimateReceiptFastActionController
                = AddEstimateReceiptFastActionController(bundleOf("BaseAddReceiptManuallyController.receipt_estimate_type_key" to receiptEstimateType.name,
                                                                  ARG_ESTIMATE_ID to estimateId))
    }

    lateinit var presenter: ReceiptEstimatePresenter
    private val estimateId = args.getLong(ARG_ESTIMATE_ID)

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    /**
     * Rebuilds the presenter from the arguments. A missing kind fails the !!, and a stored name
     * that matches no PurchaseKind constant makes valueOf throw.
     */
    fun createDateFormat() = ReceiptEstimatePresenter(args.getLong(ARG_ESTIMATE_ID),
                                                      PurchaseKind.valueOf(
                                                              args.getString("BaseAddReceiptManuallyController.receipt_estimate_type_key")!!))

    /** The name the presenter binder calls: the presenter [createDateFormat] makes. */
    fun createPresenter() = createDateFormat()

    override fun onSuccessConfirmed() {
        (targetController as? FastActionListener)?.onFastActionDone()
    }

    override fun saveReceipt(date: Date, amount: Float,
                             comment: String) {
        if (receiptEstimateType == PurchaseKind.WORK) {
            // The selected position is looked up in the adapter's items. A position out of range,
            // an adapter that is not an ItemSpinnerAdapter, or an entry that is not a NamedItem
            // each give a null subcontractor id.
            val subcontractorId = ((subcontractorSpinner.adapter as? ItemSpinnerAdapter)
                    ?.items
                    ?.getOrNull(subcontractorSpinner.selectedItemPosition)
                    as? SpinnerItem.NamedItem)
                    ?.id
            presenter.addWorkReceipt(estimateId, amount, subcontractorId,
                                     comment, date)
        } else {
            presenter.addPurchaseReceipt(estimateId, amount, comment, date)
        }
    }

    interface FastActionListener {
        fun onFastActionDone()
    }
}
