/*
 * Contract for a chat attachment store: adding documents and images, reading, removing and syncing
 * attachments, and sending or deleting messages built from them, with Rx types carrying the
 * asynchronous results.
 */
package ru.midavel.chat.interactor

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import ru.midavel.data.chat.ChatModel
import ru.midavel.data.chat.MediaAttachment
import ru.midavel.data.chat.Message

interface AttachmentRepository {
    fun addDocumentAttachment(fileUri: Uri): Completable
    fun addImageAttachments(fileUris: List<Uri>): Completable
    /**
     * Returns a plain list, unlike the Rx-based members, so callers get the attachments at call
     * time without subscribing.
     */
    fun getAllAttachments(): List<MediaAttachment>
    fun clearAttachments()
    fun getLastUpdate(userId: Int): Single<Int>
    fun deleteMessage(attachmentId: Int, category: String): Completable
    fun removeAttachment(attachment: MediaAttachment): Completable
    fun observeAttachment(id: Int): Single<ChatModel>
    fun sendMessage(attachmentID: Int, category: String): Single<Message>
    fun syncAttachments(): Completable
}
