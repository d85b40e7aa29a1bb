/*
 * Add-project row that shows no item data, so bind does nothing, and any tap on the row calls the
 * given callback.
 */
package ru.midavel.ui.list.project_list

import android.view.View
import ru.midavel.ui.adapter.ItemViewHolder

class ProjectAddViewHolder(
    itemView: View,
    private val projectAddClickListener: () -> Unit
): ItemViewHolder<ProjectAddItem>(itemView) {

    override fun bind(item: ProjectAddItem) = Unit

    override fun initViews() {
        itemView.setOnClickListener {
            projectAddClickListener.invoke()
        }
    }
}
