/*
 * One report row: a header string followed by its cells.
 */
package ru.midavel.table

import com.google.gson.annotations.SerializedName

class ReportRow(
    @SerializedName("header") val header: String,
    @SerializedName("values") val values: List<ReportCell>
)
