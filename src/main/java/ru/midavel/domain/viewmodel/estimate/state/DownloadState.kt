/*
 * Lists the states a download can be in. Only SuccessfulDownload carries data, the resulting file
 * URI as a String; the other five are singletons compared by identity.
 */
package ru.midavel.domain.viewmodel.estimate.state

sealed class DownloadState {
    object PendingDownload : DownloadState()
    object CancelledDownload : DownloadState()
    class SuccessfulDownload(val downloadedFileUri: String) : DownloadState()
    object FailedDownload : DownloadState()
    object StoppedDownload : DownloadState()
    object RunningDownload : DownloadState()
}
