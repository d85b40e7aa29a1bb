/*
 * Shows one subcontractor color as a swatch with a check mark on the selected color. The click
 * listener is set once in initViews and reads selectedItem, which bind updates, so a tap reports
 * the item currently shown.
 */
package ru.midavel.ui.list.subcontractor.holder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.subcontractor.item.SubcontractorColorItem

class SubcontractorColorViewHolder(
    private val itemSelector: (SubcontractorColorItem) -> Boolean,
    private val onColorItemClickListener: (SubcontractorColorItem) -> Unit,
    itemView: View
) : ItemViewHolder<SubcontractorColorItem>(itemView) {

    @BindView(R.id.colorView)
    lateinit var colorView: ImageView
    /**
     * This stays null until the first bind, and taps before that do nothing.
     */
    private var selectedItem: SubcontractorColorItem? = null

    override fun initViews() {
        ButterKnife.bind(this, itemView)

        itemView.setOnClickListener {
            selectedItem?.let { onColorItemClickListener.invoke(it) }
        }
    }

    /**
     * The swatch fill changes only when the background is a GradientDrawable.
     */
    override fun bind(item: SubcontractorColorItem) {
        selectedItem = item
        (colorView.background as? GradientDrawable)?.setColor(item.color)

        // The selected color gets the check icon and every other color a transparent image.
        colorView.setImageResource(
            if (itemSelector(item)) R.drawable.ic_toolbar_check else android.R.color.transparent
        )
    }
}
