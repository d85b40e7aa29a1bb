/*
 * Person card with an id and fio; image and phone may be null.
 */
package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName

class PersonInfo(
    val id: Int,
    val fio: String,
    val image: String?,
    @SerializedName("phone")
    val phoneNumber: String?
)
