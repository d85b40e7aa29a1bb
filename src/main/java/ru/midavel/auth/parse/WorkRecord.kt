/*
 * Gson-mapped work entry whose JSON keys, such as "id" and "total_amount", bind to renamed
 * properties; every field except workId and date is nullable.
 */
package ru.midavel.auth.parse

import com.google.gson.annotations.SerializedName

class WorkRecord(
    @SerializedName("id")
    val workId: Long,
    @SerializedName("date")
    val date: String,
    @SerializedName("amount")
    val amount: Float?,
    @SerializedName("total_amount")
    val totalAmount: Float?,
    @SerializedName("remain_amount")
    val remainAmount: Float?,
    @SerializedName("subcontractorId")
    val subcontractorId: Long?,
)
