/*
 * Response pairing a success flag, read from key success into isSuccess, with a subcontractor.
 */
package ru.midavel.dto.subcontractor

import com.google.gson.annotations.SerializedName

class SubcontractorResponse(
    @SerializedName("success")
    val isSuccess: Boolean?,
    @SerializedName("subcontractor")
    val subcontractor: Subcontractor?
)
