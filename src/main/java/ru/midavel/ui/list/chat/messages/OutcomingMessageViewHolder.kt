/*
 * Shows an outgoing message as a nested RecyclerView of parts through its own parts adapter,
 * drawing part views from a pool shared across holders. Unlike the incoming holder it adds no
 * spacing decoration, so its parts get no start offset. bind stores the item and sets its parts,
 * and a long click on any part reports the stored message.
 */
package ru.midavel.ui.list.chat.messages

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import ru.midavel.data.chat.Message
import ru.midavel.chat.attachments2.ChatAttachmentsPresenter
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.list.chat.messages.parts.MessagePartsAdapter

class OutcomingMessageViewHolder(
    itemView: View,
    recycledViewPool: RecyclerView.RecycledViewPool,
    documentAttachmentPresenterProvider: () -> ChatAttachmentsPresenter,
    onImagesAttachmentClickListener: (List<String>) -> Unit,
    private val onMessageLongClick: (Message) -> Unit
) : ItemViewHolder<OutcomingMessageItem>(itemView) {

    lateinit var recyclerView: RecyclerView
    private val partsAdapter =
        MessagePartsAdapter(
            documentAttachmentPresenterProvider,
            onImagesAttachmentClickListener,
            ::onLongClick
        )
    private var item: OutcomingMessageItem? = null

    init {
        recyclerView.setAdapter(partsAdapter)
        recyclerView.setItemAnimator(null)
        recyclerView.setRecycledViewPool(recycledViewPool)
    }

    private fun onLongClick() {
        // Does nothing before the first bind, while item is still null.
        item?.let { onMessageLongClick(it.message) }
    }

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: OutcomingMessageItem) {
        this.item = item
        partsAdapter.setParts(item.parts)
    }
}
