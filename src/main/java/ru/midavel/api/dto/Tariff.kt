/*
 * Tariff description from the API; every field is nullable, so any JSON key may be absent.
 */
package ru.midavel.api.dto

import com.google.gson.annotations.SerializedName

class Tariff(

    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("tariff_header")
    val header: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("expire")
    val expire: String?
)
