/*
 * Swipe result action that clears the selected flag of the TableRowItem at its position and
 * redraws that row, and drops the adapter on cleanup.
 */
package ru.midavel.ui.helpers.expandable

import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault
import ru.midavel.ui.estimate.adapter.TableAdapter
import ru.midavel.ui.estimate.item.TableRowItem

class CollapseAction(
        private var dataSource: TableAdapter?,
        private val position: Int
) : SwipeResultActionDefault() {
    override fun onCleanUp() {
        super.onCleanUp()
        dataSource = null
    }

    /**
     * A row of another type, or an action already cleaned up, changes nothing.
     */
    override fun onPerformAction() {
        (dataSource?.items?.get(position) as? TableRowItem)?.apply {
            selected = false
            dataSource?.notifyItemChanged(position)
        }
    }
}
