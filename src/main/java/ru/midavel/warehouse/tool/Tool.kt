/*
 * Immutable data class for one tool. Only previewUrl, inventoryNumber and freeDate may be null;
 * every other field, including the BigDecimal cost, is required.
 */
package ru.midavel.warehouse.tool

import java.math.BigDecimal
import ru.midavel.data.CalendarDate

data class Tool(
        val guid: String,
        val title: String,
        val previewUrl: String?,
        val status: Int,
        val inventoryNumber: String?,
        val cost: BigDecimal,
        val description: String,
        val purchaseDate: CalendarDate,
        val warehouseTitle: String,
        val freeDate: CalendarDate?
)
