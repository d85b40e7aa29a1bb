/*
 * Lists the image URLs of one chat message's image attachment part.
 */
package ru.midavel.ui.list.chat.messages.parts

import ru.midavel.R

data class MessageImagesPartItem(
    val images: List<String>
) : MessageListItem() {

    override fun getViewType(): Int =
        R.layout.item_chat_image_attachments_part
}
