/*
 * A report made of a list of total cells and its headed rows.
 */
package ru.midavel.table

import com.google.gson.annotations.SerializedName

class ReportTable(
    @SerializedName("total") val total: List<ReportCell>,
    @SerializedName("rows") val rows: List<ReportRow>
)
