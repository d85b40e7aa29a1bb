/*
 * DiffUtil callback for the project grid that matches items by project id. Matched items count as
 * unchanged when name, main photo and unread flag all match, which are the fields the tile
 * displays. Any pair that isn't two ProjectItems is treated as different.
 */
package ru.midavel.ui.dashboard.projects

import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

object ProjectDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return oldItem is ProjectItem
                && newItem is ProjectItem
                && oldItem.project.name == newItem.project.name
                && oldItem.project.mainPhoto == newItem.project.mainPhoto
                && oldItem.project.hasUnreadMessages == newItem.project.hasUnreadMessages
    }

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return oldItem is ProjectItem && newItem is ProjectItem && oldItem.project.id == newItem.project.id
    }
}
