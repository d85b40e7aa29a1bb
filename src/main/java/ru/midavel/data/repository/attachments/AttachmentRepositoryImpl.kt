/*
 * Stages chat attachments as files in a temporary "attachments" directory and sends them along
 * with a message. Images are recompressed to JPEG at quality 50 into unique temp files, and
 * documents are copied under a sanitized name. Each staged file is recorded in an in-memory list,
 * which removal and clearing keep in step with the directory. sendMessage reads every staged file
 * into multipart parts when subscribed, posts them with the text, and maps the reply. The other
 * API calls unwrap the response field and throw when it is null.
 */
package ru.midavel.data.repository.attachments

import android.net.Uri
import android.graphics.Bitmap

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.midavel.chat.interactor.AttachmentRepository
import ru.midavel.data.chat.ChatModel
import ru.midavel.data.chat.MediaAttachment
import ru.midavel.data.chat.Message
import ru.midavel.d.id.FileStorage
import ru.midavel.d.id.ImageStore
import ru.midavel.api.MessageApi
import ru.midavel.mapping2.ChatMapper
import ru.midavel.api.dto.ApiResponse
import ru.midavel.dto.message.MessagesUpdateDto as ChatResponseDto
import ru.midavel.dto.message.MessageContainerDto
import ru.midavel.util2.TempImageCache

class AttachmentRepositoryImpl(

  private val chatApi: MessageApi,
  private val tmpFilesManager: TempImageCache,
  private val bitmapProcessor: ImageStore,
  private val uriProcessor: FileStorage,
) : AttachmentRepository {

  /**
   * A plain mutable list with no locking; getAllAttachments hands out this same list, so holders
   * see later additions and removals.
   */
  private val attachments: MutableList<MediaAttachment> = mutableListOf()

  private fun getAttachmentsAsParts(): Single<List<MultipartBody.Part>> {
    // Wrapped in fromCallable so the files are read when the Single is subscribed, not when
    // sendMessage is called; a failure here fails the Single.
    return Single.fromCallable {
      getAllAttachments().map { attachment ->

        val partName = "attachments[]"
        val fileName = attachment.name

        // A null MIME type yields a part with no content type, whereas unreadable bytes throw
        // below.
        val fileType = uriProcessor.getMimeType(attachment.uri)
          ?.let { MediaType.parse(it) }

        val byteArray = uriProcessor.readBytes(attachment.uri)
          ?: throw IllegalArgumentException("Required value was null.")

        MultipartBody.Part.createFormData(
          partName,
          fileName,
          RequestBody.create(fileType, byteArray),
        )
      }
    }
  }

  override fun syncAttachments(): Completable {
    return Completable.fromCallable {
      // Only the directory is reset; the attachments list is left unchanged.
      tmpFilesManager.resetDirectory("attachments")
    }
  }

  override fun getAllAttachments(): List<MediaAttachment> = attachments

  override fun addImageAttachments(images: List<Uri>): Completable {
    return Single.fromCallable { copyImages(images) }.ignoreElement()
  }

  // Compresses every image into its own temp file; if any fails, all created files are removed.
  @Throws(IllegalStateException::class)
  private fun copyImages(uris: List<Uri>) {
    // Targets are created before any compression so all of them can be deleted on failure; with
    // three images and the second failing, all three targets are removed and nothing is added,
    // since += runs only after the whole mapIndexed succeeds.
    val newUris: List<Uri> = uris.map { tmpFilesManager.createUniqueFileUri("attachments", "jpg") }
    runCatching {
      attachments += uris.mapIndexed { index, uri -> createAttachment(uri, newUris[index]) }
    }.onFailure {
      newUris.forEach(tmpFilesManager::deleteUriFile)
      throw IllegalStateException()
    }
  }

  override fun addDocumentAttachment(document: Uri): Completable {
    return Single.fromCallable { copyDocumentToTmp(document) }.ignoreElement()
  }

  override fun removeAttachment(attachment: MediaAttachment): Completable {
    return Completable.fromCallable {
      // Drops only the first equal entry, and the file is deleted even when the attachment was not
      // in the list.
      attachments.remove(attachment)
      tmpFilesManager.deleteUriFile(attachment.uri)
    }
  }

  override fun clearAttachments() {
    attachments.clear()
    tmpFilesManager.clearDirectory("attachments")
  }

  @Throws(IllegalStateException::class)
  private fun createAttachment(uri: Uri, newUri: Uri): MediaAttachment {
    // A bitmap that fails to load reaches the extension below the class and counts as a failed
    // save.
    if (!bitmapProcessor.saveBitmap(newUri, bitmapProcessor.loadBitmap(uri), 50)) throw IllegalStateException()
    // Any exception from here, including a null readText result, makes copyImages delete every
    // target file.
    return MediaAttachment.ImageAttachment(
      isWithinSizeLimit(newUri),
      newUri,
      uriProcessor.readText(newUri) ?: throw IllegalArgumentException("Required value was null.")
    )
  }

  @Throws(IllegalStateException::class)
  private fun copyDocumentToTmp(uri: Uri) {
    val fileName = uriProcessor.readText(uri)
    // Falls back to a unique name with an empty extension when the name is null, reduces to
    // empty, "." or "..", or is already used by a staged attachment.
    val newUri = fileName
      ?.let { toLocalFileName(it) }
      ?.let { tmpFilesManager.getFileUri("attachments", it) }
      ?.takeUnless { candidate -> attachments.any { it.uri == candidate } }
      ?: tmpFilesManager.createUniqueFileUri("attachments", "")
    // The copy runs outside the cleanup block below, so its exceptions reach the caller without
    // deleting newUri.
    uriProcessor.copyFile(uri, newUri)

    runCatching {
      attachments.add(
        MediaAttachment.DocumentAttachment(
          isWithinSizeLimit(newUri),
          newUri,
          fileName ?: ""
        )
      )
    }.onFailure {
      tmpFilesManager.deleteUriFile(newUri)
      throw IllegalStateException()
    }
  }

  // Keeps only the last path segment so the file stays inside the attachments directory.
  private fun toLocalFileName(name: String): String? {
    // For example, "docs/report.pdf" gives "report.pdf", while "docs/" gives "" and so null.
    val baseName = name.substringAfterLast('/')
    return baseName.takeUnless { it.isEmpty() || it == "." || it == ".." }
  }

  // Unknown size counts as within the limit.
  private fun isWithinSizeLimit(uri: Uri): Boolean {
    // A size of 5000000 passes and 5000001 does not; a null size compares as 0.
    return (uriProcessor.getFileSize(uri) ?: 0) <= 5000000
  }

  override fun observeAttachment(chatId: Int): Single<ChatModel> {
    // The response wrapper is unwrapped first, and a null response fails the Single before
    // mapping.
    return chatApi
      .getMessageList(chatId)
      .map(ChatResponseUnwrapper.instance)
      .map(ChatMapper::mapChatResponseDtoToModel)
  }

  override fun getLastUpdate(chatId: Int): Single<Int> {
    return chatApi
      .getLastUpdate(chatId)
      .map(StatusUnwrapper.instance)
  }

  override fun deleteMessage(chatId: Int, guid: String): Completable {
    return chatApi.deleteMessage(chatId, guid)
  }

  override fun sendMessage(chatId: Int, message: String): Single<Message> {
    // Staged attachments are not cleared after sending, so they stay staged unless removed or
    // cleared.
    return getAttachmentsAsParts()
      .flatMap { attachments ->
        val message = RequestBody.create(MultipartBody.FORM, message)
        chatApi.sendMessage(chatId, message, attachments)
      }
      .map(MessageUnwrapper.instance)
  }

  /**
   * The unwrappers hold no state, so each keeps one shared instance that is used as the Rx mapping
   * function.
   */
  companion object {

    private class StatusUnwrapper : Function<ApiResponse<Int>, Int> {
      override fun apply(t: ApiResponse<Int>): Int {
        return unwrapInt(t)
      }

      fun unwrapInt(apiResponse: ApiResponse<Int>): Int {
        return apiResponse.response ?: throw IllegalArgumentException("Required value was null.")
      }

      companion object {
        val instance = StatusUnwrapper()
      }
    }

    private class MessageUnwrapper : Function<MessageContainerDto, Message> {
      override fun apply(t: MessageContainerDto): Message {
        return ChatMapper.mapMessage(t.message)
      }

      companion object {
        val instance = MessageUnwrapper()
      }
    }

    private class ChatResponseUnwrapper : Function<ApiResponse<ChatResponseDto>, ChatResponseDto> {
      override fun apply(apiResponse: ApiResponse<ChatResponseDto>): ChatResponseDto {
        return apiResponse.response ?: throw IllegalArgumentException("Required value was null.")
      }

      companion object {
        val instance = ChatResponseUnwrapper()
      }
    }
  }
}

/** A bitmap that failed to load cannot be saved: false, as for a failed save. */
private fun ImageStore.saveBitmap(uri: Uri, bitmap: Bitmap?, quality: Int): Boolean =
  bitmap != null && saveBitmap(uri, bitmap, quality)
