/*
 * Wraps one payment for the list, with flags for row shading and for showing the edit and delete
 * buttons.
 */
package ru.midavel.ui.list.payment.register

import ru.midavel.R
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.ui.adapter.AdapterItem

data class CustomerPaymentItem(val info: CustomerPayment, val isEven: Boolean, val isEditable: Boolean) : AdapterItem() {
    override fun getViewType(): Int = R.layout.item_customer_payment

    companion object
}
