/*
 * Gson-mapped equipment summary; the preview_url key binds to imagePreview, and the preview, free
 * date and date fields are optional.
 */
package ru.midavel.dto.equipment

import com.google.gson.annotations.SerializedName

class EquipmentItem(
    val guid: String,
    val title: String,
    @SerializedName("preview_url")
    val imagePreview: String?,
    val status: Int,
    @SerializedName("free_date")
    val freeDate: String?,
    val date: String?,
)
