/*
 * Shows a chat as a list of date headers and incoming and outgoing message rows, with updates
 * diffed through MessageDiffCallback. Each item's view type is its layout id, so
 * onCreateViewHolder maps it straight to a holder class. Both message holders share one recycled
 * view pool for their inner part views and get the same click callbacks. Every bind also plays a
 * slide-in animation for a position not animated before.
 */
package ru.midavel.ui.list.chat.messages

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.chat.attachments2.ChatAttachmentsPresenter
import ru.midavel.data.chat.Message
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class MessageListAdapter(
    private val documentAttachmentPresenterProvider: () -> ChatAttachmentsPresenter,
    private val onImagesAttachmentClickListener: (List<String>) -> Unit,
    private val onMessageLongClick: (Message) -> Unit
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(MessageDiffCallback) {

    /**
     * Handed to every message holder so that part views, keyed by layout id, can be reused across
     * rows. The limits below cap each kind, and a limit of 0 keeps no image attachment parts.
     */
    private val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Highest position that has played the slide animation; -1 means none yet, so position 0
     * animates on its first bind.
     */
    private var lastAnimatedPosition = -1

    init {
        recycledViewPool.setMaxRecycledViews(R.layout.item_chat_message_text_part, 10)
        recycledViewPool.setMaxRecycledViews(R.layout.item_chat_message_incoming_bottom_part, 10)
        recycledViewPool.setMaxRecycledViews(R.layout.item_chat_message_outcoming_bottom_part, 10)
        recycledViewPool.setMaxRecycledViews(R.layout.item_chat_image_attachments_part, 0)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Stops a running slide animation when a row leaves the window, so a reused view does not
        // carry it into its next position.
        holder.itemView.clearAnimation()
    }

    // Animates only items that appear beyond the furthest position animated so far
    private fun animateItem(view: View, position: Int) {
        if (position > lastAnimatedPosition) {
            val animation = AnimationUtils.loadAnimation(view.context, R.anim.slide_from_bottom)
            view.startAnimation(animation)
            lastAnimatedPosition = position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(viewType)

        return when (viewType) {
            R.layout.item_chat_date_header -> DateHeaderViewHolder(view)
            R.layout.item_chat_incoming_message -> IncomingMessageViewHolder(
                view,
                recycledViewPool,
                documentAttachmentPresenterProvider,
                onImagesAttachmentClickListener,
                onMessageLongClick
            )
            R.layout.item_chat_outcoming_message -> OutcomingMessageViewHolder(
                view,
                recycledViewPool,
                documentAttachmentPresenterProvider,
                onImagesAttachmentClickListener,
                onMessageLongClick
            )
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is IncomingMessageViewHolder -> holder.bind(item as IncomingMessageItem)
            is OutcomingMessageViewHolder -> holder.bind(item as OutcomingMessageItem)
            is DateHeaderViewHolder -> holder.bind(item as DateHeaderItem)
        }
        animateItem(holder.itemView, position)
    }
}
