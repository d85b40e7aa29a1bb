/*
 * Scan request body where only qrCodeData is required; comment and subcontractorId default to
 * null.
 */
package ru.midavel.dto.request

import com.google.gson.annotations.SerializedName

class ScanRequest(
    @SerializedName("qrCodeData")
    val qrCodeData: String,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("subcontractorId")
    val subcontractorId: Long? = null
)
