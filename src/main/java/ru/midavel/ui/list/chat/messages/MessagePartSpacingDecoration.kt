/*
 * Indents message parts inside a message's nested list by a fixed start margin, leaving the
 * incoming bottom part unindented.
 */
package ru.midavel.ui.list.chat.messages

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.ui.list.chat.messages.parts.MessagePartsAdapter

internal class MessagePartSpacingDecoration(
    private val adapter: MessagePartsAdapter,
    private val startMargin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // -1 is RecyclerView.NO_POSITION, returned for a view whose adapter position is unknown;
        // no offset is applied then.
        if (position == -1) {
            return
        }
        // Every part except the bottom one is shifted by the start margin
        if (adapter.getItemViewType(position) != R.layout.item_chat_message_incoming_bottom_part) {
            outRect.left = startMargin
        }
    }

}
