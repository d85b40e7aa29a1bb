/*
 * Reports a tap on the add-position row to the callback as the row's current adapter position;
 * binding draws nothing from the item.
 */
package ru.midavel.ui.list.estimate.holder.margin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.margin.AddPositionItem

class AddPositionViewHolder(itemView: View,
                            private val addPositionAction: (Int) -> Unit) : ItemViewHolder<AddPositionItem>(itemView) {

    override fun initViews() {
        this.itemView.setOnClickListener {
            val position = adapterPosition
            // Taps on a row with no current adapter position are ignored.
            if (position != RecyclerView.NO_POSITION) {
                addPositionAction(position)
            }
        }
    }

    override fun bind(item: AddPositionItem) { }
}
