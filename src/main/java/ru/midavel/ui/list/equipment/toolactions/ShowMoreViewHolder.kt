/*
 * Holder for the show-more row, where the whole row is the click target, wired once when built
 * because there is no data to bind.
 */
package ru.midavel.ui.list.equipment.toolactions

import android.view.View
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener

class ShowMoreViewHolder(itemView: View, onShowMoreClickListener: () -> Unit) :
    ItemViewHolder<ShowMoreItem>(itemView) {

    init {
        itemView.setOnRippleClickListener(onShowMoreClickListener)
    }

    override fun initViews() {

    }

    override fun bind(item: ShowMoreItem) {

    }
}
