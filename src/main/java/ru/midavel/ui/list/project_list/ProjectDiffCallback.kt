/*
 * Tells DiffUtil how to compare project-list entries: ProjectItems match by project id and count
 * as unchanged when name, main photo and unread flag agree, while the single ProjectAddItem
 * matches only itself.
 */
package ru.midavel.ui.list.project_list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

internal object ProjectDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        // DiffUtil asks this only after areItemsTheSame is true, so project 5 that was renamed
        // keeps its row but is rebound.
        return if (oldItem is ProjectItem && newItem is ProjectItem) {
            oldItem.project.name == newItem.project.name
                    && oldItem.project.mainPhoto == newItem.project.mainPhoto
                    && oldItem.project.hasUnreadMessages == newItem.project.hasUnreadMessages
        } else {
            oldItem == newItem
        }
    }

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return if (oldItem is ProjectItem && newItem is ProjectItem) {
            oldItem.project.id == newItem.project.id
        } else {
            oldItem is ProjectAddItem && newItem is ProjectAddItem
        }
    }
}
