/*
 * Builds view holders for a margin editing list, keyed by layout resource id, and wires row
 * actions back into this adapter's own item list. Work and position holders read rows through
 * items::get, so they see the list as it stands when they read it. The add row inserts a new
 * position item, and a position row removes itself. Unknown layout ids throw
 * IllegalArgumentException.
 */
package ru.midavel.ui.estimate.adapter

import android.view.View
import ru.midavel.R
import ru.midavel.ui.adapter.ItemAdapter
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.list.estimate.holder.margin.AddPositionViewHolder
import ru.midavel.ui.list.estimate.holder.margin.MarginPositionViewHolder
import ru.midavel.ui.list.estimate.holder.margin.TextViewHolder as MarginSubheaderViewHolder
import ru.midavel.ui.list.estimate.holder.margin.MarginWorkViewHolder
import ru.midavel.ui.margin.NewPositionItem

class MarginHolderFactory : ItemAdapter() {
    override fun createViewHolder(itemView: View, viewType: Int): ItemViewHolder<*> = when (viewType) {
        R.layout.item_margin_for_work            -> MarginWorkViewHolder(itemView, items::get)
        R.layout.item_margin_new_position        -> MarginPositionViewHolder(itemView, items::get) { position ->
            removeItem(position)
            // Rows after a removed one shift up by one, so this rebinds every row from the
            // position to the end of items, with the count read after removeItem.
            notifyItemRangeChanged(position, items.size - position)
        }
        R.layout.item_margin_add_position        -> AddPositionViewHolder(itemView) { position ->
            addItem(NewPositionItem(), position)
        }
        R.layout.item_margin_subheader           -> MarginSubheaderViewHolder(itemView)
        else                                     -> throw IllegalArgumentException("View type is not supported")
    }
}
