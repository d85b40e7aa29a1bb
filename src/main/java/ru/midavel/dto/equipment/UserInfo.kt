package ru.midavel.dto.equipment

import com.google.gson.annotations.SerializedName

/**
 * СВЕДЕНИЯ О ПОЛЬЗОВАТЕЛЕ
 */

class UserInfo(
    val name: String,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
)
