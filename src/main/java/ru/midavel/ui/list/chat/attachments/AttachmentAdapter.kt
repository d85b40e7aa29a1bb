/*
 * Shows the pending chat attachments in a RecyclerView, diffing list updates through
 * AttachmentDiffCallback and forwarding each remove click to the supplied listener.
 */
package ru.midavel.ui.list.chat.attachments

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.midavel.R
import ru.midavel.data.chat.MediaAttachment
import ru.midavel.mapping.inflateView

class AttachmentAdapter(
    private val onRemoveClickListener: (MediaAttachment) -> Unit
) : ListAdapter<AttachmentItem, AttachmentViewHolder>(AttachmentDiffCallback) {

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The view type is the item's layout resource id, and onCreateViewHolder uses it to pick the
     * holder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = parent.inflateView(viewType)
        return when (viewType) {
            // Only the attachment layout is accepted; any other view type throws.
            R.layout.item_chat_attachment -> AttachmentViewHolder(view, onRemoveClickListener)
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

}
