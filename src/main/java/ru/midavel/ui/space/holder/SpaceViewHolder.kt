/*
 * Binds a SpaceItem by setting the row's height to the item's value.
 */
package ru.midavel.ui.space.holder

import android.view.View
import ru.midavel.ui.space.model.SpaceItem
import ru.midavel.ui.adapter.ItemViewHolder

class SpaceViewHolder(view: View) : ItemViewHolder<SpaceItem>(view) {

    override fun initViews() {
    }

    override fun bind(item: SpaceItem) {
        // Assumes itemView already has layout params; the height is in pixels.
        itemView.layoutParams.height = item.getHeight()
        itemView.requestLayout()
    }
}
