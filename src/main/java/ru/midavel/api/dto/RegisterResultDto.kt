/*
 * Registration reply: a success flag plus the same token fields as AuthDto, or an error.
 */
package ru.midavel.api.dto

import com.google.gson.annotations.SerializedName

data class RegisterResultDto(val error: ErrorDto?,
                             @SerializedName("success") val isSuccess: Boolean,
                             @SerializedName("access_token") val accessToken: String?,
                             @SerializedName("expires_in") val expiresIn: Int,
                             @SerializedName("token_type") val tokenType: String?,
                             var scope: String?,
                             @SerializedName("refresh_token") val refreshToken: String?)
