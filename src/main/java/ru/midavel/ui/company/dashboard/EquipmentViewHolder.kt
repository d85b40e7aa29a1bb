/*
 * Shows the count using the warehouse_plural quantity string and, on tap, passes the item's click
 * action to clickListener.
 */
package ru.midavel.ui.company.dashboard

import android.view.View
import android.widget.TextView
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener

internal class EquipmentViewHolder(
    itemView: View,
    private val clickListener: ((EquipmentItem.EquipmentClickAction) -> Unit)
) : ItemViewHolder<EquipmentItem>(itemView) {

    private val countTextView: TextView = itemView.findViewById(R.id.warehouse_count_text_view)!!

    override fun initViews() = Unit

    override fun bind(item: EquipmentItem) {
        // count both picks the plural form and fills the format argument; for example, 3 selects
        // the form for 3 and shows 3.
        countTextView.text = context.resources.getQuantityString(
            R.plurals.warehouse_plural,
            item.count,
            item.count
        )

        // Replaced on every bind so the tap reports this item's action.
        itemView.setOnRippleClickListener {
            clickListener.invoke(item.clickAction)
        }
    }
}
