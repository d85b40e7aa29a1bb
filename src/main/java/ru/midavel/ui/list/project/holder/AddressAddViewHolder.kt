/*
 * Turns a tap on an address-add row into a callback that carries the address of the item last
 * bound to this holder.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectAddressAddItem as AddAddressItem

class AddressAddViewHolder(
    private val onAddressAddItemClickListener: (String) -> Unit,
    itemView: View
) : ItemViewHolder<AddAddressItem>(itemView) {

    /**
     * Holds the last bound address. The click listener reads it at tap time, so a recycled holder
     * reports its current item.
     */
    private var address: String = ""

    override fun initViews() {
        itemView.setOnClickListener {
            onAddressAddItemClickListener(address)
        }
    }

    override fun bind(item: AddAddressItem) {
        address = item.address
    }
}
