/*
 * Wraps a TableReceiptInfoRow as an adapter item whose id is the receipt row's id and whose view
 * type is the receipt layout.
 */
package ru.midavel.ui.estimate.item

import ru.midavel.R
import ru.midavel.estimate.table.TableReceiptInfoRow
import ru.midavel.ui.adapter.AdapterItem

class ReceiptInfoRowItem(val receiptInfoRow: TableReceiptInfoRow) : AdapterItem() {

    override fun getItemId(): Long = receiptInfoRow.id

    override fun getViewType(): Int = R.layout.item_table_receipt

    companion object
}
