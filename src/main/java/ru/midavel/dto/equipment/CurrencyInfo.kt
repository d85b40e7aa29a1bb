/*
 * Id and title pair whose toModel builds a ToolCategory from both values.
 */
package ru.midavel.dto.equipment

import ru.midavel.warehouse.tool.ToolCategory

class CurrencyInfo(
    val id: Int,
    val title: String,
) {
    fun toModel(): ToolCategory {
        return ToolCategory(id, title)
    }
}
