/*
 * Binds a text part into a view that is itself the TextView, shapes the bubble from the mine and
 * top flags, and forwards long presses to the adapter's callback.
 */
package ru.midavel.ui.list.chat.messages.parts

import android.view.View
import android.widget.TextView

internal class MessageTextPartViewHolder(
  itemView: View,
  private val onLongClickListener: () -> Unit
) : MessagePartViewHolder<MessageTextPartItem>(itemView) {

  private val textView: TextView = itemView as TextView

  override fun initViews() {
    itemView.setOnLongClickListener {
      onLongClickListener()
      // Returning true consumes the long press.
      true
    }
  }

  override fun bind(item: MessageTextPartItem) {
    textView.text = item.text
    setBubbleBackground(item.isMine, item.isTop)
  }

}
