/*
 * The single add-payment row entry, drawn with the add-payment layout.
 */
package ru.midavel.ui.list.payment.register

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

object PaymentAddItem : AdapterItem() {
    override fun getViewType(): Int = R.layout.item_payment_add
}
