/*
 * Requesting user, carrying only an avatar URL that may be null.
 */
package ru.midavel.procurement.requests

import com.google.gson.annotations.SerializedName

class RequestUser(@SerializedName("avatar_url") val avatarUrl: String?)
