package ru.midavel.dto.equipment

import com.google.gson.annotations.SerializedName

/**
 * ФОТОГРАФИЯ
 */

class Photo(
    @SerializedName("original_url")
    val photoUrl: String,
)
