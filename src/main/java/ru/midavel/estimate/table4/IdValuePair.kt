package ru.midavel.estimate.table4

import com.google.gson.annotations.SerializedName

/**
 * One cell of a list value row; either part may be missing.
 */
class IdValuePair(
    @SerializedName("id") val id: String? = null,
    @SerializedName("value") val value: String? = null
)
