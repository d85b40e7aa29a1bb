package ru.midavel.chat.interactor

import android.net.Uri
import e.a.b_2
import e.a.p
import ru.midavel.data.chat.ChatModel
import ru.midavel.data.chat.MediaAttachment
import ru.midavel.data.chat.Message

interface AttachmentRepository {
    fun uploadAttachment(fileUri: Uri): b_2
    fun uploadAttachments(fileUris: List<Uri>): b_2
    /**
     * The list is returned directly rather than wrapped, so the caller waits until it is
     * available.
     */
    fun getAllAttachments(): List<MediaAttachment>
    fun clearAttachments()
    fun getAttachmentCount(userId: Int): p<Int>
    fun addAttachment(attachmentId: Int, category: String): b_2
    fun saveAttachment(attachment: MediaAttachment): b_2
    fun observeAttachment(id: Int): p<ChatModel>
    fun findAttachment(attachmentID: Int, category: String): p<Message>
    fun syncAttachments(): b_2
}
