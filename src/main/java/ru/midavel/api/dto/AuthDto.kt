/*
 * Gson-mapped authentication reply: access and refresh tokens, their lifetime, token type and
 * scope, or an error.
 */
package ru.midavel.api.dto

import com.google.gson.annotations.SerializedName

data class AuthDto(
    val error: ErrorDto?,
    @SerializedName("access_token") var accessToken: String?,
    @SerializedName("expires_in") var expiresIn: Int,
    @SerializedName("token_type") var tokenType: String?,
    var scope: String?,
    @SerializedName("refresh_token") var refreshToken: String?
)
