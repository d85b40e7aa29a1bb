package ru.midavel.estimate.table4

import com.google.gson.annotations.SerializedName

/**
 * The estimate part of an estimate view; subclasses add the values each screen needs.
 */
open class EstimateInfo(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("status") val status: String?
)
