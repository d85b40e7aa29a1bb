/*
 * Describes a blank adapter row of fixed height whose view type is the item_space layout id.
 */
package ru.midavel.ui.space.model

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class SpaceItem(
    private val height: Int
) : AdapterItem() {

    /**
     * Every space row reports the same id, -1.
     */
    override fun getItemId(): Long {
        return -1
    }

    override fun getViewType(): Int {
        return R.layout.item_space
    }

    fun getHeight() = height

    companion object {}
}
