/*
 * Header item for a supply request that holds its details item, with the id taken from the header
 * row.
 */
package ru.midavel.ui.estimate.item

import ru.midavel.R
import ru.midavel.estimate.table.TableSupplyRequestHeaderRow as SupplyRequestHeaderRow
import ru.midavel.ui.adapter.AdapterItem

class SupplyRequestHeaderItem(
    val row: SupplyRequestHeaderRow,
    val details: SupplyRequestDetailsItem,
    var isExpanded: Boolean = false
) : AdapterItem() {
    override fun getItemId(): Long = row.id
    override fun getViewType(): Int = R.layout.item_supply_request_header

    companion object
}
