/*
 * Form screen for entering a receipt by hand, parameterised by a PurchaseKind name that
 * newInstance stores in the bundle. It builds a WorkEstimatePresenter for that kind and injects it
 * through a component taken from the first ProjectCardView in the controller chain. On save it
 * sends the data to the purchase path or the work path, depending on the kind. Confirming the
 * success alert pops this controller.
 */
package ru.midavel.controller.receipt

import android.os.Bundle
import androidx.core.os.bundleOf
import ru.midavel.h.purchase.PurchaseKind
import ru.midavel.estimate.toolbar.ProjectCardView
import ru.midavel.k.estimate.WorkEstimatePresenter
import ru.midavel.ui.inclusion.ItemSpinnerAdapter
import ru.midavel.ui.inclusion.SpinnerItem
import java.util.Date

class AddReceiptManuallyController : BaseAddReceiptManuallyController {

    constructor() : this(null)

    constructor(args: Bundle?) : super(args)

    lateinit var presenter: WorkEstimatePresenter

    override fun injectDependencies() {
        // The component comes from the enclosing project card controller, if there is one.
        val parentComponent = (controllerChain.firstOrNull { it is ProjectCardView } as? ProjectCardView)?.let { parentView ->
            parentView.primaryButton ?: parentView.secondaryButton
        }
        // If the chain holds no ProjectCardView, or that view has neither button, the presenter is
        // not injected here and only the base injection runs.
        parentComponent?.inject(presenter)
        super.injectDependencies()
    }

    fun providePresenter(): WorkEstimatePresenter {
        // The !! throws if the bundle lacks the key, and valueOf throws IllegalArgumentException
        // if the stored name matches no PurchaseKind.
        val estimateType = PurchaseKind.valueOf(args.getString(RECEIPT_ESTIMATE_TYPE_KEY)!!)
        return WorkEstimatePresenter(estimateType)
    }

    /** The name the presenter binder calls. */
    fun createPresenter() = providePresenter()

    override fun onSuccessConfirmed() {
        navigateBack()
    }

    override fun saveReceipt(date: Date, amount: Float, comment: String) {
        // Every kind except WORK is submitted without a subcontractor.
        if (receiptEstimateType != PurchaseKind.WORK) {
            presenter.submitPurchaseEstimate(date, amount, comment)
        } else {
            // Yields null if the adapter is not an ItemSpinnerAdapter or the position is out of
            // range; for example, -1 with nothing selected makes getOrNull return null.
            val subcontractor = subcontractorSpinner
                .adapter?.let { it as? ItemSpinnerAdapter }
                ?.items
                ?.getOrNull(subcontractorSpinner.selectedItemPosition)
            // The presenter's own selection wins. The spinner item's id is used only when that is
            // null and the item is a NamedItem; otherwise null is submitted.
            val subcontractorId = presenter.getSelectedSubcontractorId() ?: (subcontractor as? SpinnerItem.NamedItem)?.id
            presenter.submitWorkEstimate(date, subcontractorId, amount, comment)
        }
    }

    companion object {
        fun newInstance(receiptEstimateType: PurchaseKind): AddReceiptManuallyController {
            return AddReceiptManuallyController(
                bundleOf(RECEIPT_ESTIMATE_TYPE_KEY to receiptEstimateType.name)
            )
        }
    }

}
