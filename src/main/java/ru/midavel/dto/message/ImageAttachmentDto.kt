/*
 * Carries an image attachment's URL, which Gson reads from the original_url key.
 */
package ru.midavel.dto.message

import com.google.gson.annotations.SerializedName

data class ImageAttachmentDto(
    @SerializedName(value = "original_url")
    val originalUrl: String
)
