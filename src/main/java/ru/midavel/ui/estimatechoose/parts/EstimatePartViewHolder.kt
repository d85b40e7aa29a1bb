/*
 * Shows one estimate as a status-coloured circle beside its name and reports the estimate id when
 * the row is tapped.
 */
package ru.midavel.ui.estimatechoose.parts

import android.view.View
import android.widget.TextView
import ru.midavel.R
import ru.midavel.mapping.colorRes as statusColorRes
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.widget.ColoredCircle

class EstimatePartViewHolder(
    itemView: View,
    private val onEstimateClickListener: (Long) -> Unit
) : ItemViewHolder<EstimatePartItem>(itemView) {

    /**
     * The !! makes a layout that lacks either view fail as soon as the holder is created.
     */
    private val estimateNameTextView = itemView.findViewById<TextView>(R.id.name)!!
    private val coloredCircle = itemView.findViewById<ColoredCircle>(R.id.colored_circle)!!

    override fun initViews() {
    }

    override fun bind(item: EstimatePartItem) {
        coloredCircle.setColorResource(item.estimate.status.statusColorRes())
        estimateNameTextView.text = item.estimate.name
        // The listener is set again on every bind, so a recycled holder reports the id of the
        // estimate it now shows.
        itemView.setOnRippleClickListener {
            onEstimateClickListener(item.estimate.id)
        }
    }
}
