package ru.midavel.ui.estimate.item

import ru.midavel.R
import ru.midavel.estimate.table.TableRow
import ru.midavel.ui.adapter.AdapterItem

class TableRowItem(val row: TableRow) : AdapterItem() {

    override fun getItemId(): Long = row.id

    override fun getViewType(): Int = R.layout.item_table_row

    /**
     * Selection is view state only and is not stored in row.
     */
    var isSelected: Boolean = false

    /** The swipe actions and the row holder read and write the selection under this name. */
    var selected: Boolean
        @JvmName("getSelectedFlag") get() = isSelected
        @JvmName("setSelectedFlag") set(value) { isSelected = value }

    companion object
}
