/*
 * Wraps a supply request details row together with an index supplied by the caller; the item id
 * comes from the row.
 */
package ru.midavel.ui.estimate.item

import ru.midavel.R
import ru.midavel.estimate.table.TableSupplyRequestDetailsRow as SupplyRequestDetailsRow
import ru.midavel.ui.adapter.AdapterItem

class SupplyRequestDetailsItem(val row: SupplyRequestDetailsRow, val index: Int) : AdapterItem() {
    override fun getItemId(): Long = row.id
    override fun getViewType(): Int = R.layout.item_supply_request_details

    companion object
}
