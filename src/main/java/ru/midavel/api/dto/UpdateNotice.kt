/*
 * Update notice read by Gson into private nullable fields and exposed through getters that put
 * defaults in place of nulls.
 */
package ru.midavel.api.dto

import com.google.gson.annotations.SerializedName

class UpdateNotice(
    @SerializedName("version") private val _version: String?,
    @SerializedName("title") private val _title: String?,
    @SerializedName("message") private val _message: String?,
    @SerializedName("block") val block: Boolean?) {

    val title: String
        get() = _title ?: ""

    val message: String
        get() = _message ?: ""

    /**
     * Unlike title and message, a missing version gets no default; reading it throws
     * IllegalArgumentException.
     */
    val version: String
        get() = _version ?: throw IllegalArgumentException("version property is null")
}
