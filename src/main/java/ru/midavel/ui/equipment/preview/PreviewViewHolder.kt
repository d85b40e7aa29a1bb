/*
 * Draws a PreviewItem into a single TextView, adding a white-tinted home icon and a smaller left
 * padding when the item is selected, and reports taps with the item's id.
 */
package ru.midavel.ui.equipment.preview

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import ru.midavel.R
import ru.midavel.mapping.dipToPix
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener

class PreviewViewHolder(
    itemView: View,
    private val onProjectClickListener: (Int) -> Unit
): ItemViewHolder<PreviewItem>(itemView) {

    private val nameView = itemView as TextView
    /**
     * mutate() gives this holder its own drawable state, so the white tint does not spread to
     * other uses of the same resource.
     */
    private val checkIcon = ContextCompat.getDrawable(context, R.drawable.ic_home_black)
        ?.mutate()
        ?.apply {
            DrawableCompat.setTint(
                this,
                Color.WHITE
            )
        }

    override fun bind(item: PreviewItem) {
        nameView.text = item.name
        nameView.setCompoundDrawablesWithIntrinsicBounds(
            if (item.selected) checkIcon else null, null, null, null
        )
        // Only the left padding changes: 16dp with the icon and 44dp without, converted by
        // dipToPix and truncated to whole pixels.
        nameView.setPadding(
            context.dipToPix(
                if (item.selected) 16f else 44f
            ).toInt(),
            nameView.paddingTop,
            nameView.paddingRight,
            nameView.paddingBottom
        )
        // Set again on each bind so a recycled holder reports the id of the item it now shows.
        itemView.setOnRippleClickListener {
            onProjectClickListener(item.id)
        }
    }

    override fun initViews() {}
}
