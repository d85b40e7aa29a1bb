package ru.midavel.api2

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import ru.midavel.data.repository.AuthRepository as AuthInteractor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Инструмент для скачивания смет
class EstimateDownloader(
    private val serverBaseUrl: String,
    private val systemDownloadManager: DownloadManager,
    private val authInteractor: AuthInteractor
) {

    /**
     * Locale.US keeps the digits of the file name timestamp in ASCII whatever the device locale
     * is.
     */
    private val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US)

    // Enqueues the customer xlsx of the estimate in the system download manager and returns the download id
    fun downloadEstimateXlsx(estimateId: Long, estimateName: String): Long {
        // serverBaseUrl must end with a slash, since the path is appended directly; id 42 gives
        // ...estimate/42/customer/xlsx.
        val url = serverBaseUrl + "estimate/%d/customer/xlsx".format(estimateId)
        val uri = Uri.parse(url)

        // The timestamp suffix gives downloads made in different seconds distinct file names.
        val fileName = estimateName.replace('/', '_').replace('\\', '_') + "_" + dateFormat.format(Date()) + ".xlsx"
        // Auth header name and value for the current account
        val authHeader = AuthHeaders.authHeaderPair(authInteractor.profile)
        val destinationUri = DownloadManager.Request(uri)
            .setTitle(fileName)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            .addRequestHeader(authHeader.first, authHeader.second)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        return systemDownloadManager.enqueue(destinationUri)
    }
}
