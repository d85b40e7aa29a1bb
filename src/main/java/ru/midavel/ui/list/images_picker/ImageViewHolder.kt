/*
 * Shows one picker image with a checkbox. bind stores the item, sets the checkbox and loads the
 * URI with Picasso. A tap on the image asks imagePickListener for the new selection and writes its
 * answer to both the item and the checkbox.
 */
package ru.midavel.ui.list.images_picker

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.squareup.picasso.Picasso

import ru.midavel.R
import ru.midavel.data.ImageInfo
import ru.midavel.ui.adapter.ItemViewHolder

class ImageViewHolder(
    itemView: View,
    private val imagePickListener: (data: ImageInfo, selected: Boolean) -> Boolean
) : ItemViewHolder<ImageItem>(itemView) {

    private var item: ImageItem? = null

    @BindView(R.id.checkBox)
    lateinit var checkBox: CheckBox
    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    private fun togglePick() {
        item?.also {
            // The listener gets the requested state and returns the state to keep, so it may
            // refuse by returning false; before bind, item is null and taps do nothing.
            it.selected = imagePickListener(it.imageInfo, !checkBox.isChecked)
            checkBox.isChecked = it.selected
        }
    }

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        imageView.setOnClickListener { togglePick() }
    }

    override fun bind(item: ImageItem) {
        this.item = item
        checkBox.isChecked = item.selected
        Picasso.get().load(item.imageInfo.uri).noFade().fit().placeholder(R.color.white_fa).into(imageView)
    }
}
