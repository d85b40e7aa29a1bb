/*
 * Shows the first image of a message's attachments, blurred when there are more, with a label that
 * counts the rest. A tap passes the full URL list to onImageClickListener, and a long press calls
 * onLongClickListener.
 */
package ru.midavel.ui.list.chat.messages.parts

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import butterknife.BindView
import butterknife.ButterKnife
import com.squareup.picasso.Picasso
import ru.midavel.R
import ru.midavel.mapping.dipToPix
import ru.midavel.util.image.BlurTransformation
import ru.midavel.util.image.RoundCornersBorderTransformation

class MessageImagesPartViewHolder(
    itemView: View,
    private val onImageClickListener: (List<String>) -> Unit,
    private val onLongClickListener: () -> Unit
) : MessagePartViewHolder<MessageImagesPartItem>(itemView) {

    @BindView(R.id.image)
    lateinit var imageView: AppCompatImageView

    @BindView(R.id.count)
    lateinit var textView: TextView

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        imageView.setOnLongClickListener {
            onLongClickListener()
            true
        }
    }

    private fun updateCounter(item: MessageImagesPartItem) {
        // For 3 images the label receives 2; with one image the label is hidden and takes no
        // space.
        if (item.images.size > 1) {
            textView.isVisible = true
            textView.text = context.getString(R.string.chat_image_more_label, item.images.size - 1)
        } else {
            textView.isGone = true
        }
    }

    override fun bind(item: MessageImagesPartItem) {
        // With no images the view is left unchanged and keeps whatever an earlier bind showed.
        if (item.images.isEmpty()) {
            return
        }
        loadImage(item.images.first(), item.images.size > 1)
        updateCounter(item)
        imageView.setOnClickListener {
            onImageClickListener(item.images)
        }
    }

    private fun loadImage(url: String, isMultiple: Boolean) {
        val creator = Picasso.get().load(url)
        if (isMultiple) {
            // Added before the rounded border, so Picasso applies the blur first and then draws
            // the rounded corners.
            creator.transform(BlurTransformation(itemView.context, 10f, 2))
        }
        creator.placeholder(R.drawable.chat_image_placeholder)
        // 8dp converted to pixels for the screen density.
        val radius = dipToPix(context, 8f)
        creator.transform(RoundCornersBorderTransformation(radius))
        creator.fit()
        creator.centerCrop()
        creator.into(imageView)
    }
}
