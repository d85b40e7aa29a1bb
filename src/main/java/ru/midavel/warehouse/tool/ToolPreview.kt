/*
 * Compact tool record with a warehouse id, where freeDate and imageUrl may be null.
 */
package ru.midavel.warehouse.tool

import ru.midavel.data.CalendarDate

data class ToolPreview(
        val warehouseId: Int,
        val guid: String,
        val name: String,
        val status: Int,
        val freeDate: CalendarDate?,
        val imageUrl: String?
)
