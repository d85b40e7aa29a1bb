/*
 * Wraps a TableValue as an adapter item, taking its item id from the value and using its layout
 * resource as the view type.
 */
package ru.midavel.ui.estimate.item

import ru.midavel.R
import ru.midavel.estimate.table.TableValue
import ru.midavel.ui.adapter.AdapterItem

class InfoRowItem(val infoRow: TableValue) : AdapterItem() {
    override fun getItemId(): Long = infoRow.id
    override fun getViewType(): Int = R.layout.item_table_estimate_info_row

    companion object
}
