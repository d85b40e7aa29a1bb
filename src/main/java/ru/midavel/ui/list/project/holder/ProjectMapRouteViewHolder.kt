/*
 * Shows one button that passes the bound item's latitude and longitude to the route callback.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectMapRouteItem

class ProjectMapRouteViewHolder(
        private val onRouteClickListener: (Double, Double) -> Unit,
        itemView: View
) : ItemViewHolder<ProjectMapRouteItem>(itemView) {

    @BindView(R.id.button)
    lateinit var button: View

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: ProjectMapRouteItem) {
        // A new listener capturing this item is set on every bind, replacing the one left by the
        // item bound before.
        button.setOnClickListener { onRouteClickListener(item.latitude, item.longitude) }
    }
}
