/*
 * Reports taps on the estimate-add row through a callback that takes no arguments, because the
 * item has nothing to bind.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.EstimateAddItem

class EstimateAddViewHolder(
    private val onEstimateAddClickListener: () -> Unit,
    itemView: View
) : ItemViewHolder<EstimateAddItem>(itemView) {

    /**
     * The listener is set here and not in bind because it needs nothing from the item.
     */
    override fun initViews() {
        itemView.setOnClickListener {
            onEstimateAddClickListener()
        }
    }

    override fun bind(item: EstimateAddItem) {

    }

}
