/*
 * Callbacks for table group edits: an item moving between positions and indexes, and an item added
 * or removed at a position.
 */
package ru.midavel.ui.estimate.adapter

import ru.midavel.ui.estimate.item.TableGroupItem

interface ItemChangeListener {
    fun onItemChanged(group: TableGroupItem, fromPosition: Int, toPosition: Int, fromIndex: Int, toIndex: Int)
    fun onItemAdded(position: Int)
    fun onItemRemoved(position: Int)
}
