/*
 * Wraps one media attachment as a list row whose view type is the attachment layout id.
 */
package ru.midavel.ui.list.chat.attachments

import ru.midavel.R
import ru.midavel.data.chat.MediaAttachment
import ru.midavel.ui.adapter.AdapterItem

class AttachmentItem(val attachment: MediaAttachment) : AdapterItem() {
    companion object {}

    override fun getViewType(): Int = R.layout.item_chat_attachment
}
