/*
 * Callbacks for a table row moved from old to new fixed and drag indexes, plus a selection hook
 * that does nothing by default.
 */
package ru.midavel.ui.estimate.adapter

import ru.midavel.estimate.table.TableRow
import ru.midavel.ui.estimate.item.TableRowItem

interface PositionChangeListener {
    fun onPositionChanged(position: TableRow, oldFixed: Int, oldDrag: Int, fixed: Int, drag: Int)
    fun onItemSelected(item: TableRowItem) {}
}
