/*
 * Gson-mapped subcontractor with id, name, email and color, each nullable, keys matching property
 * names.
 */
package ru.midavel.dto.subcontractor

import com.google.gson.annotations.SerializedName

class Subcontractor(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("color")
    val color: String?
)
