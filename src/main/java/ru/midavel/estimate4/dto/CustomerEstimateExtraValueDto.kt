/*
 * Pairs an id with values typed Any, so Gson decides each element's runtime type.
 */
package ru.midavel.estimate4.dto

import com.google.gson.annotations.SerializedName

class CustomerEstimateExtraValueDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("values")
    val values: List<Any>
)
