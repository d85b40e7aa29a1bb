/*
 * Draws a fast action tile with a background tinted in the action's color, its icon and its title,
 * and passes the action to clickListener on tap.
 */
package ru.midavel.ui.company.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import ru.midavel.R
import ru.midavel.ui.fastaction.FastAction
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener

internal class FastActionViewHolder(itemView: View,
                                    private val clickListener: ((FastAction) -> Unit)
) : ItemViewHolder<FastActionItem>(itemView) {
    private val imageView: ImageView = itemView.findViewById(R.id.image)!!
    private val titleView: TextView = itemView.findViewById(R.id.title)!!

    override fun initViews() {
    }

    override fun bind(item: FastActionItem) {
        val fastAction = item.fastAction
        val drawable = ContextCompat.getDrawable(context, R.drawable.bg_gray_dark_8dp)
        // mutate() gives this view its own drawable state, so the tint does not leak to other
        // users of the same resource. If the drawable is null, the previous background stays.
        drawable?.mutate()?.let {
            DrawableCompat.setTint(it, ContextCompat.getColor(context, fastAction.colorRes))
            itemView.background = it
        }
        imageView.setBackgroundResource(fastAction.iconRes)
        titleView.text = context.getString(fastAction.titleRes)
        // Replaced on every bind so the tap reports this item's action.
        itemView.setOnRippleClickListener { clickListener.invoke(item.fastAction) }
    }
}
