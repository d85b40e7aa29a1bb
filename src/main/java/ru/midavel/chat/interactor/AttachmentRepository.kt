package ru.midavel.chat.interactor

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import ru.midavel.data.chat.ChatModel
import ru.midavel.data.chat.MediaAttachment
import ru.midavel.data.chat.Message

interface AttachmentRepository {
    fun uploadAttachment(fileUri: Uri): Completable
    fun uploadAttachments(fileUris: List<Uri>): Completable
    /**
     * The list is returned directly rather than wrapped, so the caller waits until it is
     * available.
     */
    fun getAllAttachments(): List<MediaAttachment>
    fun clearAttachments()
    fun getAttachmentCount(userId: Int): Single<Int>
    fun addAttachment(attachmentId: Int, category: String): Completable
    fun saveAttachment(attachment: MediaAttachment): Completable
    fun observeAttachment(id: Int): Single<ChatModel>
    fun findAttachment(attachmentID: Int, category: String): Single<Message>
    fun syncAttachments(): Completable
}
