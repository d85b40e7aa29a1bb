/*
 * Describes a chat document attachment part, with ownership and top-of-group flags that pick its
 * background.
 */
package ru.midavel.ui.list.chat.messages.parts

import ru.midavel.R
import ru.midavel.data.chat.FileAttachment

data class MessageDocumentPartItem(
    val fileAttachment: FileAttachment,
    val isMine: Boolean,
    val isTop: Boolean
) : MessageListItem() {

    override fun getViewType(): Int =
        R.layout.item_chat_document_attachment_part
}
