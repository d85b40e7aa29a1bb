package ru.midavel.presenter.progress

import app.registry.f_2
import ru.midavel.ui.list.payment.consolidation.CustomerPaymentsConsolidationItem

interface PaymentListView : f_2 {
    fun showPaymentList()
    fun showEmpty()
    fun showConsolidated(items: List<CustomerPaymentsConsolidationItem>)
    fun hideEmpty()

    /**
     * The empty companion allows extension members on PaymentListView.Companion.
     */
    companion object
}
