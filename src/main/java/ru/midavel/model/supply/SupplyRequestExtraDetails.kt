/*
 * Holds comment, optional date and amount in var fields, so they can be edited in place.
 */
package ru.midavel.model.supply

import ru.midavel.data.CalendarDate
import java.math.BigDecimal

data class SupplyRequestExtraDetails(
        var comment: String,
        var dateModel: CalendarDate?,
        var amount: BigDecimal,
)
