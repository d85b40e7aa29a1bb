/*
 * Holds the text of one message part with its sender side and top-of-group flag and renders with
 * the text part layout. It compares by all three values, so the diff callback can spot unchanged
 * rows.
 */
package ru.midavel.ui.list.chat.messages.parts

import ru.midavel.R

class MessageTextPartItem(
  val text: String,
  val isMine: Boolean,
  val isTop: Boolean
) : MessageListItem() {

  override fun getViewType(): Int =
    R.layout.item_chat_message_text_part

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessageTextPartItem) return false

    if (text != other.text) return false
    if (isMine != other.isMine) return false
    if (isTop != other.isTop) return false

    return true
  }

  /**
   * Matches equals: the text hash is combined with both flags using the usual multiplier of 31, so
   * equal items hash equally.
   */
  override fun hashCode(): Int {
    var result = text.hashCode()
    result = 31 * result + (if (isMine) 1 else 0)
    result = 31 * result + (if (isTop) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "MessageTextPartItem(text=$text, isMine=$isMine, isTop=$isTop)"
  }

  companion object

}
