package ru.midavel.ui.helpers.expandable

import c.g.a.a.a.e.m.b_2
import ru.midavel.ui.estimate.adapter.TableAdapter
import ru.midavel.ui.estimate.item.TableRowItem

class CollapseAction(
        private var dataSource: TableAdapter?,
        private val position: Int
) : b_2() {
    /**
     * Drops the adapter after b, so a later c does nothing.
     */
    override fun b() {
        super.b()
        dataSource = null
    }

    /**
     * Clears the row's selection, then calls i; rows that are not TableRowItem are skipped.
     */
    override fun c() {
        (dataSource?.items?.get(position) as? TableRowItem)?.apply {
            selected = false
            dataSource?.i(position)
        }
    }
}
