/*
 * Gson-mapped reply that carries a nullable success flag and an optional project photo.
 */
package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName

class PhotoResponse(

    @SerializedName(value = "success")
    val success: Boolean?,

    @SerializedName(value = "photo")
    val photo: ProjectPhoto?,

)
