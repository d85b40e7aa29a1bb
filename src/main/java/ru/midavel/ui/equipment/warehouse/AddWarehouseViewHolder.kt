/*
 * Holds the add-warehouse row, whose click listener is set once at creation because the row has no
 * data, so binding does nothing.
 */
package ru.midavel.ui.equipment.warehouse

import android.view.View
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener

class AddWarehouseViewHolder(
    itemView: View,
    onAddWarehouseClickListener: () -> Unit
) : ItemViewHolder<AddWarehouseItem>(itemView) {

    init {
        itemView.setOnRippleClickListener(onAddWarehouseClickListener)
    }

    override fun initViews() {}

    override fun bind(item: AddWarehouseItem) {

    }
}
