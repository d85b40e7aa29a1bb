/*
 * Tells the list differ whether two message part rows are the same row and whether their contents
 * match, so a ListAdapter can animate changes. Text, image and footer parts match on type alone,
 * and document parts match on their attachment URL.
 */
package ru.midavel.ui.list.chat.messages.parts

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

internal object MessageItemDiffCallback : DiffUtil.ItemCallback<MessageListItem>() {

  @SuppressLint("DiffUtilEquals")
  override fun areContentsTheSame(
    oldItem: MessageListItem,
    newItem: MessageListItem
  ): Boolean {
    // Content equality uses each item's equals. MessageTextPartItem compares field by field, so a
    // text part with the same text and flags counts as unchanged.
    return oldItem == newItem
  }

  override fun areItemsTheSame(
    oldItem: MessageListItem,
    newItem: MessageListItem
  ): Boolean {
    // Any two parts of the same kind count as one row. A changed text is therefore a content
    // change, not a remove and insert. Mixed kinds give false.
    return when {
      oldItem is MessageTextPartItem && newItem is MessageTextPartItem -> true
      oldItem is MessageOutcomingBottomPartItem && newItem is MessageOutcomingBottomPartItem -> true
      oldItem is MessageIncomingBottomPartItem && newItem is MessageIncomingBottomPartItem -> true
      oldItem is MessageImagesPartItem && newItem is MessageImagesPartItem -> true
      // A document with a different URL is reported as one row removed and another inserted.
      oldItem is MessageDocumentPartItem && newItem is MessageDocumentPartItem -> oldItem.fileAttachment.url == newItem.fileAttachment
          .url
      else -> false
    }
  }

}
