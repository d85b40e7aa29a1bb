/*
 * Shows an incoming message as a nested RecyclerView of parts. Each holder owns its own parts
 * adapter and spacing decoration, while the pool of part views is shared across holders. bind
 * stores the item and hands its parts to the adapter, and a long click on any part is reported as
 * a long click on the whole stored message.
 */
package ru.midavel.ui.list.chat.messages

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.data.chat.Message
import ru.midavel.chat.attachments2.ChatAttachmentsPresenter
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.list.chat.messages.parts.MessagePartsAdapter

class IncomingMessageViewHolder(
    itemView: View,
    recycledViewPool: RecyclerView.RecycledViewPool,
    documentAttachmentPresenterProvider: () -> ChatAttachmentsPresenter,
    onImagesAttachmentClickListener: (List<String>) -> Unit,
    private val onMessageLongClick: (Message) -> Unit
) : ItemViewHolder<IncomingMessageItem>(itemView) {

    lateinit var recyclerView: RecyclerView
    private val partsAdapter =
        MessagePartsAdapter(
            documentAttachmentPresenterProvider,
            onImagesAttachmentClickListener,
            ::onLongClick
        )
    private val spacingDecoration = MessagePartSpacingDecoration(
        partsAdapter,
        itemView.resources.getDimensionPixelSize(R.dimen.chat_incoming_message_part_margin_start)
    )
    private var item: IncomingMessageItem? = null

    init {
        recyclerView.setAdapter(partsAdapter)
        // With no item animator, swapping the parts of a recycled holder does not animate.
        recyclerView.setItemAnimator(null)
        recyclerView.setRecycledViewPool(recycledViewPool)
        recyclerView.addItemDecoration(spacingDecoration)
    }

    private fun onLongClick() {
        // Nothing is reported before the first bind, while item is still null.
        item?.let { onMessageLongClick(it.message) }
    }

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: IncomingMessageItem) {
        this.item = item
        partsAdapter.setParts(item.parts)
    }
}
