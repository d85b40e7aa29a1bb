package ru.midavel.core.viewmodel.estimate.widget

/**
 * The state of the estimate's PDF download as the manager actions widget shows it.
 */
sealed class PdfViewModel {
    object PendingDownload : PdfViewModel()
    object RunningDownload : PdfViewModel()
    object CancelledDownload : PdfViewModel()
    object FailedDownload : PdfViewModel()
    object NotAvailableForTariff : PdfViewModel()

    /**
     * The downloaded file, by the uri the download tracker reported.
     */
    class SuccessfulDownload(val downloadedFileUri: String) : PdfViewModel()
}
