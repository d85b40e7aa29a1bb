/*
 * Draws a section sub-header with a title and an optional icon. When the item has an icon, tapping
 * it reports the item's id through the callback. When it has none, the icon is hidden. ButterKnife
 * binds the views in initViews, before bind uses them.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectSubHeaderItem
import ru.midavel.util2.setVisible

class ProjectSubHeaderViewHolder(
    private val onSubHeaderIconClickListener: (Long) -> Unit,
    itemView: View
) : ItemViewHolder<ProjectSubHeaderItem>(itemView) {

    @BindView(R.id.sub_header_title)
    lateinit var titleView: TextView

    @BindView(R.id.sub_header_icon)
    lateinit var iconView: ImageView

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: ProjectSubHeaderItem) {
        titleView.setText(item.textResId)

        // also returns its non-null receiver, so the run branch after the elvis operator executes
        // only when iconResId is null.
        item.iconResId?.also {
            iconView.setVisible(true)
            iconView.setImageResource(it)
            iconView.setOnClickListener {
                onSubHeaderIconClickListener(item.itemId)
            }
        } ?: run {
            // Hiding the icon matters on recycled holders, because a row that earlier showed an
            // icon would otherwise keep it visible.
            iconView.setVisible(false)
        }
    }
}
