/*
 * Wraps a TableGroup with its row items; its id and view type come from the group and its layout.
 */
package ru.midavel.ui.estimate.item

import ru.midavel.R
import ru.midavel.estimate.table.TableGroup
import ru.midavel.ui.adapter.AdapterItem

class TableGroupItem(
    val group: TableGroup,
    var position: Int,
    val rows: MutableList<TableRowItem>
) : AdapterItem() {
    override fun getItemId(): Long = group.id
    override fun getViewType(): Int = R.layout.item_table_group

    companion object
}
