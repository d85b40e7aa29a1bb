/*
 * Fills an incoming message's bottom part with the author name and time, and shows or hides the
 * avatar based on the item's status.
 */
package ru.midavel.ui.list.chat.messages.parts

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.mapping.loadAvatar
import ru.midavel.ui.adapter.ItemViewHolder

class MessageIncomingBottomPartViewHolder(
    itemView: View,
    private val onLongClickListener: () -> Unit
) : ItemViewHolder<MessageIncomingBottomPartItem>(itemView) {

    @BindView(R.id.user_name)
    lateinit var name: TextView

    @BindView(R.id.time)
    lateinit var time: TextView

    @BindView(R.id.avatar)
    lateinit var avatar: AppCompatImageView

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        // A long press anywhere on the part calls onLongClickListener and consumes the event.
        itemView.setOnLongClickListener {
            onLongClickListener()
            true
        }
    }

    override fun bind(item: MessageIncomingBottomPartItem) {
        name.text = item.name
        time.text = item.time

        // The when covers every subtype of the sealed TimeStatus, so a new subtype must be handled
        // here; the hidden avatar takes no space because isGone sets GONE.
        when (val status = item.messageAuthorAvatar) {
            is MessageIncomingBottomPartItem.TimeStatus.ReadStatus -> {
                avatar.isVisible = true
                avatar.loadAvatar(status.value)
            }
            is MessageIncomingBottomPartItem.TimeStatus.UnreadStatus -> {
                avatar.isGone = true
            }
        }
    }
}
