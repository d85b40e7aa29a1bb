/*
 * Shows a TableHeaderRow as a step in the list, reusing the header row's id as the item id.
 */
package ru.midavel.ui.estimate.item

import ru.midavel.R
import ru.midavel.estimate.table.TableHeaderRow
import ru.midavel.ui.adapter.AdapterItem

class StepItem(val step: TableHeaderRow) : AdapterItem() {
    override fun getItemId(): Long = step.id
    override fun getViewType(): Int = R.layout.item_table_estimate_step

    companion object
}
