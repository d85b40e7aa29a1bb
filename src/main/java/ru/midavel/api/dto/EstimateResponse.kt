/*
 * Reply carrying an integer success flag and the estimate as a Project.
 */
package ru.midavel.api.dto

import com.google.gson.annotations.SerializedName

class EstimateResponse(

    @SerializedName("success")
    val success: Int,

    @SerializedName("estimate")
    val estimate: Project)
