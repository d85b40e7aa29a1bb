/*
 * Gson-mapped project photo: id, three image URLs, date and description, each nullable.
 */
package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The Date is parsed by Gson's configured date handling, not by this class.
 */
class ProjectPhoto(
    @SerializedName("id")
    val id: Long?,

    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,

    @SerializedName("original_url")
    val originalUrl: String?,

    @SerializedName("nhd_thumbnail_url")
    val nhdThumbnailUrl: String?,

    @SerializedName("date")
    val date: Date?,

    @SerializedName("description")
    val description: String?
)
