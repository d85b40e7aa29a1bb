/*
 * One supply request row: who filed it, what is asked for and how much, when it is needed and
 * expected, its status, and whether it may be deleted.
 */
package ru.midavel.procurement.requests

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Only expectedDeliveryDate and statusComment are nullable here, and both dates stay raw strings.
 */
class SupplyRequest(
    val guid: String,
    val number: String,
    val user: RequestUser,
    val title: String,
    val amount: BigDecimal,
    @SerializedName("required_delivery_date")
    val requiredDeliveryDate: String,
    @SerializedName("expected_delivery_date")
    val expectedDeliveryDate: String?,
    val status: RequestStatus,
    val comment: String,
    @SerializedName("status_comment")
    val statusComment: String?,
    @SerializedName("can_delete")
    val canDelete: Boolean
)
