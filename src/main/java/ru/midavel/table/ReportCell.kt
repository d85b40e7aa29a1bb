/*
 * A string value keyed by a string id within a report row.
 */
package ru.midavel.table

import com.google.gson.annotations.SerializedName

class ReportCell(
    @SerializedName("id") val id: String,
    @SerializedName("value") val value: String
)
