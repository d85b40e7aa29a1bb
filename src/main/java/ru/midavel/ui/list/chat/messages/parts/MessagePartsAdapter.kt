/*
 * Shows the parts of one chat message (text, images, document, incoming or outgoing footer) in a
 * RecyclerView backed by a ListAdapter. setParts hands a new list to the differ. Each item's
 * viewType is a layout id: onCreateViewHolder inflates it and uses the same value to pick the
 * holder class. onBindViewHolder casts the item to the type that matches the holder. Document
 * holders are also given a presenter at bind time, and unbind is called on them when the view is
 * recycled or fails to recycle.
 */
package ru.midavel.ui.list.chat.messages.parts

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.chat.attachments2.ChatAttachmentsPresenter
import ru.midavel.mapping.inflateView

internal class MessagePartsAdapter(
  private val documentAttachmentPresenterProvider: () -> ChatAttachmentsPresenter,
  private val onImagesAttachmentClickListener: (List<String>) -> Unit,
  private val onLongClickListener: () -> Unit
) : ListAdapter<MessageListItem, RecyclerView.ViewHolder>(MessageItemDiffCallback) {

  /**
   * Only document holders have teardown; holders of every other type are left untouched.
   */
  private fun unbindHolder(holder: RecyclerView.ViewHolder) {
    if (holder is MessageDocumentPartViewHolder) {
      holder.unbind()
    }
  }

  /**
   * Unbinding here as well means a document holder whose view RecyclerView will not recycle still
   * gets unbind called.
   */
  override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
    unbindHolder(holder)
    return super.onFailedToRecycleView(holder)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // viewType is a layout id, so one value both inflates the view and chooses the holder below.
    // An id not listed here throws.
    val view = parent.inflateView(viewType)
    return when (viewType) {
      R.layout.item_chat_document_attachment_part -> MessageDocumentPartViewHolder(
        view,
        onLongClickListener
      )
      R.layout.item_chat_image_attachments_part -> MessageImagesPartViewHolder(
        view,
        onImagesAttachmentClickListener,
        onLongClickListener
      )
      R.layout.item_chat_message_incoming_bottom_part -> MessageIncomingBottomPartViewHolder(
        view,
        onLongClickListener
      )
      R.layout.item_chat_message_outcoming_bottom_part -> MessageOutcomingBottomPartViewHolder(
        view,
        onLongClickListener
      )
      R.layout.item_chat_message_text_part -> MessageTextPartViewHolder(
        view,
        onLongClickListener
      )
      else -> throw IllegalArgumentException("Unknown view type")
    }
  }

  /**
   * Returning the item's layout id keeps view types and layouts one to one, which
   * onCreateViewHolder relies on.
   */
  override fun getItemViewType(position: Int): Int = getItem(position).viewType

  fun setParts(parts: List<MessageListItem>) = submitList(parts)

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    val item = getItem(position)
    // Each cast assumes the item at this position has the type that produced the holder's view
    // type. A mismatch throws ClassCastException.
    when {
      holder is MessageOutcomingBottomPartViewHolder -> holder.bind(
        item as MessageOutcomingBottomPartItem
      )
      holder is MessageTextPartViewHolder -> holder.bind(item as MessageTextPartItem)
      holder is MessageIncomingBottomPartViewHolder -> holder.bind(
        item as MessageIncomingBottomPartItem
      )
      holder is MessageDocumentPartViewHolder -> {
        holder.bind(item as MessageDocumentPartItem)
        // The provider is called on every bind, after the item itself is bound.
        holder.setPresenter(documentAttachmentPresenterProvider())
      }
      holder is MessageImagesPartViewHolder -> holder.bind(item as MessageImagesPartItem)
    }
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    unbindHolder(holder)
  }

}
