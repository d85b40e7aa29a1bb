/*
 * Renders one attachment row: a document shows its name and a generic file icon, an image shows
 * its picture loaded by Picasso, and an overlay marks attachments whose size is not valid.
 */
package ru.midavel.ui.list.chat.attachments

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import butterknife.ButterKnife
import com.squareup.picasso.Picasso
import ru.midavel.R
import ru.midavel.data.chat.MediaAttachment
import ru.midavel.ui.adapter.ItemViewHolder

class AttachmentViewHolder(
    itemView: View,
    private val onDeleteButtonClick: (MediaAttachment) -> Unit
) : ItemViewHolder<AttachmentItem>(itemView) {
    lateinit var attachmentImage: AppCompatImageView
    lateinit var attachmentName: TextView
    lateinit var removeButton: View
    lateinit var sizeInvalidOverlay: View

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: AttachmentItem) {
        // Set on every bind so the click reports the attachment shown now, not one from an earlier
        // binding of this recycled holder.
        removeButton.setOnClickListener { onDeleteButtonClick(item.attachment) }
        val attachment = item.attachment
        when (attachment) {
            is MediaAttachment.DocumentAttachment -> {
                attachmentName.text = attachment.name
                Picasso.get()
                    .load(R.drawable.ic_file_70)
                    .placeholder(R.drawable.ic_file_70)
                    .into(attachmentImage)
            }
            is MediaAttachment.ImageAttachment -> {
                // Cleared so a recycled row that last showed a document does not keep that
                // document's name.
                attachmentName.text = ""
                Picasso.get()
                    .load(attachment.uri)
                    .fit()
                    .centerCrop()
                    .into(attachmentImage)
            }
        }

        sizeInvalidOverlay.visibility = if (!attachment.isSizeValid) View.VISIBLE else View.GONE
    }

}
