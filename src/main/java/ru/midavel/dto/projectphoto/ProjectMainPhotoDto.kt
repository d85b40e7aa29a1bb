package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName

/**
 * Represents main photo of project
 *
 * @property thumbnailUrl thumbnail of full sized photo
 * @property originalUrl url of original sized photo
 * */
data class ProjectMainPhotoDto(
    @SerializedName(value = "thumbnail_url")
    val thumbnailUrl: String,

    @SerializedName(value = "original_url")
    val originalUrl: String,
)
