/*
 * Decides for the list differ which chat rows are the same entry and whether a matched row needs
 * rebinding. Messages match on guid, all date headers match each other, and rows of different
 * kinds never match.
 */
package ru.midavel.ui.list.chat.messages

import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

object MessageDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when {
            oldItem is IncomingMessageItem && newItem is IncomingMessageItem -> {
                oldItem.message.guid == newItem.message.guid
            }
            oldItem is OutcomingMessageItem && newItem is OutcomingMessageItem -> {
                oldItem.message.guid == newItem.message.guid
            }
            // Any two date headers count as the same row, so a new date in a header is treated as
            // a content change, not as a move or insert.
            oldItem is DateHeaderItem && newItem is DateHeaderItem -> {
                true
            }
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when {
            oldItem is IncomingMessageItem && newItem is IncomingMessageItem -> {
                val oldMessage = oldItem.message
                val newMessage = newItem.message
                oldMessage == newMessage && oldItem.showSender == newItem.showSender
            }
            oldItem is DateHeaderItem && newItem is DateHeaderItem -> {
                oldItem.date == newItem.date
            }
            oldItem is OutcomingMessageItem && newItem is OutcomingMessageItem -> {
                // Outgoing rows compare their built parts rather than the message, so only a
                // change in the parts forces a rebind.
                oldItem.parts == newItem.parts
            }
            else -> true
        }
    }
}
