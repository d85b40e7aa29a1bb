/*
 * Holds one receipt row's name, amount and cost, and reports the item_receipt_position layout as
 * its view type.
 */
package ru.midavel.ui.list.estimate.receipt

import java.math.BigDecimal

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class ReceiptPositionItem(val name: String,
                          val amount: BigDecimal,
                          val cost: BigDecimal) : AdapterItem() {

    override fun getViewType() = R.layout.item_receipt_position
}
