/*
 * Holder for spacer rows: it binds no data and sets no listeners, so the row shows only its
 * inflated layout.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.SpaceItem

class EmptyViewHolder(itemView: View) : ItemViewHolder<SpaceItem>(itemView) {

    override fun initViews() {

    }

    override fun bind(item: SpaceItem) {

    }
}
