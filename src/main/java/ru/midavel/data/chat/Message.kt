/*
 * Describes one chat message with its text, image strings, file attachments, author and two flags,
 * and defines value equality over all eight fields so whole message lists and groups can be
 * compared.
 */
package ru.midavel.data.chat

import ru.midavel.data.CalendarDate

class Message (
    val guid: String,
    val dateModel: CalendarDate,
    val text: String,
    val images: List<String>,
    val files: List<FileAttachment>,
    val isMine: Boolean,
    val canDelete: Boolean,
    val user: MessageAuthor
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false

        // Lists and the author compare by content, since FileAttachment and MessageAuthor define
        // equals over their fields.
        if (guid != other.guid) return false
        if (dateModel != other.dateModel) return false
        if (text != other.text) return false
        if (images != other.images) return false
        if (files != other.files) return false
        if (isMine != other.isMine) return false
        if (canDelete != other.canDelete) return false
        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        var result = guid.hashCode()
        result = 31 * result + dateModel.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + files.hashCode()
        // Booleans are folded in as 1 or 0, so messages differing only in isMine get different
        // hashes.
        result = 31 * result + (if (isMine) 1 else 0)
        result = 31 * result + (if (canDelete) 1 else 0)
        result = 31 * result + user.hashCode()
        return result
    }

    override fun toString(): String {
        return "Message(guid=$guid, dateModel=$dateModel, text=$text, images=$images, files=$files, isMine=$isMine, canDelete=$canDelete, user=$user)"
    }
}
