/*
 * Downloads chat documents into temporary files and keeps a record of them in the session store,
 * so the view can show each document's save state. A download goes through the download API and is
 * written to a unique file under chat_files. It is then added to the in-memory list, which is
 * persisted, and the record is trimmed once it reaches ten entries. Only one download is tracked
 * at a time. onStart must run first to load the list; until then every document counts as not
 * saved, and opening one starts a download.
 */
package ru.midavel.chat.attachments2

import android.net.Uri
import android.webkit.MimeTypeMap
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import okhttp3.ResponseBody
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.chat.LocalDocumentAttachment
import ru.midavel.settings.SyncSession
import ru.midavel.d.id.FileStorage
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate.toolbar.save.SaveState
import ru.midavel.api.DownloadApi
import ru.midavel.chat.view.DocumentView
import ru.midavel.util2.TempImageCache
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import timber.log.Timber

class ChatAttachmentsPresenter : DestroyAwareController<DocumentView>() {

    @Inject
    internal lateinit var fileDownloaderApi: DownloadApi
    @Inject
    internal lateinit var schedulersProvider: SchedulersProvider
    @Inject
    internal lateinit var statePreferences: SyncSession
    @Inject
    internal lateinit var uriProcessor: FileStorage
    @Inject
    internal lateinit var tmpFilesManager: TempImageCache

    /**
     * The latest download started. It stays set after it is cancelled or has finished, so callers
     * check isDisposed to learn whether it is still running.
     */
    private var currentDownload: CachedDownload? = null
    /**
     * Null until onStart loads it from the session store; each added attachment replaces it with a
     * new list.
     */
    private var downloadedAttachments: List<LocalDocumentAttachment>? = null

    /**
     * Stops the tracked download only when it is for this url, and the view is not updated here.
     */
    fun cancelDownload(url: String) {
        currentDownload?.run {
            if (url == this.url) {
                disposable.disposeQuietly()
            }
        }
    }

    fun downloadFile(url: String) {
        currentDownload?.let {
            // A still-running download, for this url or another, is cancelled and its document is
            // shown as not saved before the new one starts.
            if (!it.disposable.isDisposed) {
                it.disposable.disposeQuietly()
                view.showDocument(it.url, SaveState.IS_NOT_SAVED)
            }
        }
        // Saving and recording run inside the chain, so a failure while writing the file or
        // persisting the list reaches the error handler and ends in showTag.
        val disposable = fileDownloaderApi.downloadFile(url)
                .map(this::saveFile)
                .map { uri -> addAttachment(url, uri.toString()) }
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { view.showDocument(url, SaveState.LOADING) }
                .subscribe(
                        { view.showDocument(url, SaveState.SAVED) },
                        { view.showTag(url) }
                )
        // This subscription is not added to destroyViewDisposables; onDestroy disposes it
        // directly.
        currentDownload = CachedDownload(url, disposable)
    }

    /**
     * Shows the stored local copy if the url was downloaded before, otherwise starts a download;
     * when a url has several entries, the first match wins.
     */
    fun openAttachment(url: String) {
        downloadedAttachments?.find { it.url == url }?.let { attachment ->
            view.showUrl(url, localUri = Uri.parse(attachment.localUri))
        } ?: downloadFile(url)
    }

    override fun onDestroy() {
        currentDownload?.disposable.disposeQuietly()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        downloadedAttachments = statePreferences.items
        tmpFilesManager.getDirectoryUri("chat_files")
    }

    /**
     * LOADING outranks SAVED, so a url that is already recorded but is being fetched again reports
     * LOADING.
     */
    fun refreshState(url: String) {
        Single.fromCallable {
            when {
                isDownloading(url) -> SaveState.LOADING
                hasAttachment(url) -> SaveState.SAVED
                else -> SaveState.IS_NOT_SAVED
            }
        }
                .applySchedulers(schedulersProvider)
                .subscribe(
                        {
                            view.showDocument(url, it)
                        },
                        Timber::e
                )
                .addTo(destroyViewDisposables)
    }

    private fun isDownloading(fileName: String) : Boolean {
        return currentDownload?.let { fileName == it.url && !it.disposable.isDisposed } ?: false
    }

    private fun hasAttachment(fileName: String): Boolean {
        return downloadedAttachments?.any { it.url == fileName } ?: false
    }

    /**
     * Subscribed on the main thread so the view call runs there whichever thread the trimming
     * happens on; errors are ignored.
     */
    private fun markNotSaved(fileName: String) {
        Single.just(fileName)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view.showDocument(fileName, SaveState.IS_NOT_SAVED)
                        },
                        {}
                )
                .addTo(destroyViewDisposables)
    }

    private fun persistAttachments(attachments: List<LocalDocumentAttachment>) {
        statePreferences.items = attachments
    }

    /**
     * [localUri] is temporary uri of downloaded document
     */
    private fun addAttachment(fileName: String, localUri: String) {
        // Only a list of exactly ten entries is trimmed. For example, ten entries lose the oldest
        // to become nine, and the new one makes ten again. A null list starts fresh with one
        // entry.
        val newAttachment = downloadedAttachments?.let {
            val maxSize = 10
            if (it.size == maxSize) {
                val trimmed = trimAttachments(it)
                trimmed + createAttachment(fileName, localUri)
            } else {
                it + createAttachment(fileName, localUri)
            }
        } ?: listOf(createAttachment(fileName, localUri))
        // The list is persisted before the field is replaced.
        persistAttachments(newAttachment)
        downloadedAttachments = newAttachment
    }

    private fun createAttachment(fileName: String, localUri: String): LocalDocumentAttachment {
        return LocalDocumentAttachment(fileName, localUri, System.currentTimeMillis())
    }

    /**
     * An unknown content type gives an empty extension. The whole body is read into memory before
     * it is written.
     */
    private fun saveFile(responseBody: ResponseBody): Uri {
        val ext = responseBody.getExtension() ?: ""
        val writeUri = tmpFilesManager.createUniqueFileUri("chat_files", ext)
        val bytes = responseBody.bytes()
        uriProcessor.writeBytes(bytes, writeUri)
        return writeUri
    }

    // Drops the oldest attachment and deletes its local file
    private fun trimAttachments(attachments: List<LocalDocumentAttachment>): List<LocalDocumentAttachment> {
        if (attachments.isEmpty()) return emptyList()
        // Picks the oldest entry by createdMillis; requireNotNull cannot fail, because the empty
        // case has already returned. Subtracting it removes its first equal entry.
        val oldest = requireNotNull(attachments.minBy { it.createdMillis })
        val targetFile = Uri.parse(oldest.localUri)
        tmpFilesManager.deleteUriFile(targetFile)
        // The evicted document's view state is reset to not saved.
        markNotSaved(oldest.url)
        return attachments - oldest
    }

    private fun ResponseBody.getExtension(): String? {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType()?.toString())
    }

    /**
     * Pairs a url with the subscription fetching it, so cancelDownload and refreshState can match
     * by url.
     */
    private class CachedDownload(val url: String, val disposable: Disposable)

}
