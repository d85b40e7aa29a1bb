/*
 * Tells DiffUtil when image-picker entries match: ImageItems match by URI string, and any other
 * pair always matches.
 */
package ru.midavel.ui.list.images_picker

import androidx.recyclerview.widget.DiffUtil

import ru.midavel.ui.adapter.AdapterItem

object ImageDiffCallback : DiffUtil.ItemCallback<AdapterItem>(){

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem)
            = if (oldItem is ImageItem && newItem is ImageItem) {
                oldItem.imageInfo.uri.toString() == newItem.imageInfo.uri.toString()
            } else true

    /**
     * Selection is not compared, so toggling selected on the same URI yields no change.
     */
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem)
            = areItemsTheSame(oldItem, newItem)
}
