/*
 * Immutable record of one created supply request. Expected delivery date, avatar URL and status
 * comment may be null, while the required date and comment are always set.
 */
package ru.midavel.model.supply

import ru.midavel.data.CalendarDate
import java.math.BigDecimal

data class CreatedSupplyRequest (
    val guid : String,
    val number: String,
    val avatarUrl: String?,
    val title: String,
    val amount: BigDecimal,
    val requiredDeliveryDate : CalendarDate,
    val expectedDeliveryDate : CalendarDate?,
    val status: RequestStatusInfo,
    val comment: String,
    val statusComment: String?,
    val canDelete: Boolean,
)
