/*
 * Shows the time in an outgoing message's bottom part.
 */
package ru.midavel.ui.list.chat.messages.parts

import android.view.View
import android.widget.TextView
import ru.midavel.ui.adapter.ItemViewHolder

class MessageOutcomingBottomPartViewHolder(
    itemView: View,
    private val onLongClickListener: () -> Unit 
) : ItemViewHolder<MessageOutcomingBottomPartItem>(itemView) {

    /**
     * The layout's root view must be a TextView, or constructing the holder throws
     * ClassCastException.
     */
    private val textView = itemView as TextView

    override fun initViews() {
        itemView.setOnLongClickListener {
            onLongClickListener()
            true
        }
    }

    override fun bind(item: MessageOutcomingBottomPartItem) {
        textView.text = item.time
    }
}
