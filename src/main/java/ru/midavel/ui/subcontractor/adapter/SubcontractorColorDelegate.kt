/*
 * Builds view holders for color swatch rows, handing each one the selector predicate and the click
 * callback given to this delegate.
 */
package ru.midavel.ui.subcontractor.adapter

import android.view.View
import ru.midavel.R
import ru.midavel.ui.adapter.ItemAdapter
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.list.subcontractor.holder.SubcontractorColorViewHolder
import ru.midavel.ui.subcontractor.item.SubcontractorColorItem

class SubcontractorColorDelegate(
    private val itemSelector: (SubcontractorColorItem) -> Boolean,
    private val onColorItemClickListener: (item: SubcontractorColorItem) -> Unit
) : ItemAdapter() {

    /**
     * The view type is a layout resource id, matching what SubcontractorColorItem returns from
     * getViewType; any other id throws, so this delegate handles only color rows.
     */
    override fun createViewHolder(view: View, viewType: Int): ItemViewHolder<*> {
        return when (viewType) {
            R.layout.item_subcontractor_color -> {
                SubcontractorColorViewHolder(itemSelector, onColorItemClickListener, view)
            }
            else -> throw IllegalArgumentException("View type is not supported")
        }
    }
}
