/*
 * Base holder for message parts that draw a chat bubble background.
 */
package ru.midavel.ui.list.chat.messages.parts

import android.view.View
import androidx.core.content.ContextCompat
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.adapter.ItemViewHolder

abstract class MessagePartViewHolder<T : AdapterItem>(itemView: View) :
    ItemViewHolder<T>(itemView) {

    private fun applyColor(isMine: Boolean) {
        val color = ContextCompat.getColor(
            itemView.context,
            if (isMine) R.color.outcoming_message_color else R.color.incoming_message_color
        )
        itemView.setBackgroundColor(color)
    }

    private fun applyDrawable(isMine: Boolean) {
        itemView.background = ContextCompat.getDrawable(
            itemView.context,
            if (isMine) R.drawable.bg_outcoming_message_top else R.drawable.bg_incoming_message_top
        )
    }

    /**
     * The top part of a group gets the shaped top drawable, and later parts get a flat fill in the
     * matching incoming or outgoing color; either call replaces any background set by an earlier
     * bind.
     */
    protected fun setBubbleBackground(isMine: Boolean, isTop: Boolean) {
        if (isTop) {
            applyDrawable(isMine)
        } else {
            applyColor(isMine)
        }
    }
}
