/*
 * One pickable image: its ImageInfo plus a mutable selected flag, shown with the item_image
 * layout.
 */
package ru.midavel.ui.list.images_picker

import ru.midavel.R
import ru.midavel.data.ImageInfo
import ru.midavel.ui.adapter.AdapterItem

class ImageItem(
    val imageInfo: ImageInfo,
    var selected: Boolean = false
) : AdapterItem() {

    override fun getViewType() = R.layout.item_image
}
