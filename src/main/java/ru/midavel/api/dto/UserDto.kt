/*
 * Gson-mapped user record; the JSON key tariff fills tariffDetailsDto, and all other keys match
 * the property names.
 */
package ru.midavel.api.dto

import com.google.gson.annotations.SerializedName

data class UserDto (
    var id: Long,
    var username: String?,
    var email: String?,
    var name: String?,
    var image: String?,
    @SerializedName("tariff")
    val tariffDetailsDto: Tariff?
)
