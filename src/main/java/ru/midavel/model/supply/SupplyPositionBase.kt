/*
 * Models request positions as a sealed hierarchy, so a when over them is exhaustive. Amount,
 * required date and comment live in the base class.
 */
package ru.midavel.model.supply

import ru.midavel.data.CalendarDate
import java.math.BigDecimal

sealed class SupplyPositionBase (
    val amount: BigDecimal,
    val requiredDeliveryDate: CalendarDate,
    val comment: String,
) {
    /**
     * References an existing item by its guid.
     */
    class OrderedPosition (
        val guid: String,
        amount: BigDecimal,
        requiredDeliveryDate: CalendarDate,
        comment: String,
    ): SupplyPositionBase(amount, requiredDeliveryDate, comment)

    /**
     * Carries its own name and unit instead of a guid.
     */
    class ExtraPosition(
        val name: String,
        val unit: String,
        amount: BigDecimal,
        requiredDeliveryDate: CalendarDate,
        comment: String
    ): SupplyPositionBase(amount, requiredDeliveryDate, comment)
}
