/*
 * Separates existing items, which carry a guid, remaining amount and order flags, from new items,
 * which have only a name and unit.
 */
package ru.midavel.model.supply

import ru.midavel.data.CalendarDate
import java.math.BigDecimal
import java.util.UUID

sealed class SupplyRequestItem(
    open val name: String,
    open val unit: String
) {
    data class StandardItem(
        val guid: String,
        override val name: String,
        override val unit: String,
        val remainingAmount: BigDecimal,
        val plannedDeliveryDate: CalendarDate?,
        val isCanceled: Boolean,
        val canOrder: Boolean
    ): SupplyRequestItem(name, unit)

    data class NewItem(
        override val name: String,
        override val unit: String,
        val uuid: String = UUID.randomUUID().toString()
    ) : SupplyRequestItem(name, unit)
}
