/*
 * Tells DiffUtil how PreviewItem lists differ: rows match by id, and a matched row is rebound only
 * when its name or selected flag changed.
 */
package ru.midavel.ui.equipment.preview

import androidx.recyclerview.widget.DiffUtil

object PreviewDiffCallback : DiffUtil.ItemCallback<PreviewItem>() {

    override fun areContentsTheSame(
        oldItem: PreviewItem,
        newItem: PreviewItem
    ): Boolean = oldItem.name == newItem.name &&
        oldItem.selected == newItem.selected

    override fun areItemsTheSame(
        oldItem: PreviewItem,
        newItem: PreviewItem
    ): Boolean = oldItem.id == newItem.id
}
