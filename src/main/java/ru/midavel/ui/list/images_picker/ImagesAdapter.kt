/*
 * Feeds image-picker items to a RecyclerView. Each item's layout id is its view type, and only
 * item_image is accepted; it becomes an ImageViewHolder sharing imagePickListener. Binding casts
 * the item to ImageItem.
 */
package ru.midavel.ui.list.images_picker

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.midavel.R
import ru.midavel.data.ImageInfo
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class ImagesAdapter(
    private val imagePickListener: (data: ImageInfo, selected: Boolean) -> Boolean
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(ImageDiffCallback) {

    /**
     * Any other view type throws IllegalStateException, so every submitted item must report
     * item_image.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            R.layout.item_image -> ImageViewHolder(parent.inflateView(viewType), imagePickListener)
            else -> throw IllegalStateException()
        }

    override fun getItemViewType(position: Int) = getItem(position).getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) holder.bind(getItem(position) as ImageItem)
    }
}
