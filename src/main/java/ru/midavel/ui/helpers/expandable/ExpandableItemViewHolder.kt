/*
 * Base view holder for rows that are both swipeable and expandable. It tracks whether the row is
 * slid aside and stores the expand-state flags the library hands it.
 */
package ru.midavel.ui.helpers.expandable

import android.content.Context
import android.view.View
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder
import ru.midavel.ui.adapter.AdapterItem

abstract class ExpandableItemViewHolder<T : AdapterItem>(itemView: View) :
    AbstractSwipeableItemViewHolder(itemView), com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder {
    val context: Context get() = itemView.context
    var isExpanded = false
        private set
    private var position: Int = 0

    init {
        // initViews runs inside this constructor, before any subclass property initializers.
        initViews()
    }

    abstract fun initViews()

    override fun onSlideAmountUpdated(offsetX: Float, offsetY: Float, swipeEnded: Boolean) {
        // Any non-zero offset counts as expanded: offsetX -0.5 gives true, and only 0,0 gives
        // false.
        isExpanded = offsetX != 0f || offsetY != 0f
    }

    final override fun setExpandStateFlags(newPosition: Int) {
        position = newPosition
    }

    final override fun getExpandStateFlags() = position
}
