/*
 * Moxy view contract that switches between the payment list and an empty state and receives
 * consolidation items.
 */
package ru.midavel.presenter.progress

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.list.payment.consolidation.CustomerPaymentsConsolidationItem

interface PaymentListView : MvpView {
    fun showPaymentList()
    fun showEmpty()
    fun showConsolidated(items: List<CustomerPaymentsConsolidationItem>)
    fun hideEmpty()

    companion object
}
