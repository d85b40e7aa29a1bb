/*
 * One row of the customer payments table: an estimate name, its payment totals, and a Highlight
 * that picks the row's colours and, for TOTAL, its title.
 */
package ru.midavel.ui.list.payment.consolidation

import ru.midavel.R
import ru.midavel.billing.payments.CustomerPaymentsConsolidation
import ru.midavel.ui.adapter.AdapterItem

class CustomerPaymentsConsolidationItem(
    val estimateName: String,
    val paymentsInfo: CustomerPaymentsConsolidation,
    val type: Highlight
) : AdapterItem() {

    override fun getViewType() = R.layout.item_customer_payments_consolidation

    enum class Highlight {
        WHITE,
        GRAY,
        TOTAL
    }
}
