/*
 * Turns system download-complete broadcasts into a stream of DownloadResult values that callers
 * filter by download id. The receiver is registered at construction and looks up each finished
 * download through DownloadManager. It publishes either a success with the local URI or a failure,
 * and it removes failed entries from the manager. Results flow through a PublishSubject, which
 * does not replay, so a caller must subscribe via observeDownload before the broadcast for that id
 * arrives.
 */
package ru.midavel.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

class DownloadTracker(private val context: Context) {

    private val updates: PublishSubject<DownloadResult> = PublishSubject.create()

    private val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // Any exception while querying is logged and reported as a generic failure, so a
            // subscriber still gets a result for this id.
            try {
                publishDownloadResult(downloadId)
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                val result = DownloadResult.DownloadFailure(downloadId, DownloadResult.DownloadFailure.downloadFailedError)
                updates.onNext(result)
            }
        }
    }

    init {
        context.registerReceiver(receiver, filter)
    }

    /**
     * Resolved from the context on each access rather than cached.
     */
    private val downloadManager get() = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    private fun publishDownloadResult(downloadId: Long) {
        val query = DownloadManager.Query().apply { setFilterById(downloadId) }

        // Each branch closes the cursor before publishing, and failed downloads are also removed
        // from the manager.
        downloadManager.query(query).let { cursor ->
            if (!cursor.moveToFirst()) {
                cursor.close()
                downloadManager.remove(downloadId)
                val result = DownloadResult.DownloadFailure(downloadId, DownloadResult.DownloadFailure.emptyCursorError)
                updates.onNext(result)
                return@publishDownloadResult
            }

            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (DownloadManager.STATUS_SUCCESSFUL != status) {
                cursor.close()
                downloadManager.remove(downloadId)
                val result = DownloadResult.DownloadFailure(downloadId, DownloadResult.DownloadFailure.downloadFailedError)
                updates.onNext(result)
                return@publishDownloadResult
            }

            val downloadedFileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            cursor.close()
            updates.onNext(DownloadResult.DownloadSuccess(downloadId, downloadedFileUri))
        }
    }

    /**
     * Emits at most the first result whose id matches, then completes because of take(1).
     */
    fun observeDownload(downloadId: Long): Observable<DownloadResult> = updates
            .toFlowable(BackpressureStrategy.DROP)
            .filter(DownloadIdPredicate(downloadId))
            .take(1L)
            .onBackpressureBuffer()
            .toObservable()

    private class DownloadIdPredicate(private val downloadId: Long) : Predicate<DownloadResult> {
        override fun test(it: DownloadResult) = it.downloadId == downloadId
    }
}
