/*
 * Tells DiffUtil that two attachment rows are the same entry when their uris match, and unchanged
 * only when the attachments are equal as a whole.
 */
package ru.midavel.ui.list.chat.attachments

import androidx.recyclerview.widget.DiffUtil

object AttachmentDiffCallback : DiffUtil.ItemCallback<AttachmentItem>() {
    override fun areContentsTheSame(
        oldItem: AttachmentItem,
        newItem: AttachmentItem
    ): Boolean = oldItem.attachment == newItem.attachment

    override fun areItemsTheSame(
        oldItem: AttachmentItem,
        newItem: AttachmentItem
    ): Boolean = oldItem.attachment.uri == newItem.attachment.uri
}
