/*
 * Models the outcome of one download, keyed by its id, as either a success carrying the local file
 * URI string or a failure carrying a Throwable.
 */
package ru.midavel.download

sealed class DownloadResult(val downloadId: Long) {

    class DownloadSuccess(downloadId: Long, val fileUri: String) : DownloadResult(downloadId)

    class DownloadFailure(downloadId: Long, val error: Throwable) : DownloadResult(downloadId) {

        companion object {
            /**
             * These exception instances are shared by every failure that uses them.
             */
            val downloadFailedError = IllegalStateException("Failed to download file")
            val emptyCursorError =
                IllegalStateException("Failed to retrieve download file, Download Manager's cursor is empty")
        }
    }
}
