/*
 * Maps equipment DTOs into warehouse tool domain objects: a count-and-cost summary, a warehouse
 * with its tool previews, a full tool card and a log entry with photos. inventoryFromDto delegates
 * each item to itemPreviewFromDto, passing the group's id so every preview knows its warehouse.
 * Dates go through DateFormatUtil.parseDateTime into CalendarDate; required dates fail hard, while
 * optional ones quietly become null.
 */
package ru.midavel.mapping2

import ru.midavel.api2.DateFormatUtil
import ru.midavel.data.CalendarDate
import ru.midavel.dto.equipment.Equipment
import ru.midavel.dto.equipment.EquipmentGroup
import ru.midavel.dto.equipment.EquipmentItem
import ru.midavel.dto.equipment.InventoryInfo
import ru.midavel.dto.equipment.Review
import ru.midavel.warehouse.tool.Tool
import ru.midavel.warehouse.tool.ToolLog
import ru.midavel.warehouse.tool.ToolPreview
import ru.midavel.warehouse.tool.ToolsSummary
import ru.midavel.warehouse.tool.Warehouse
import ru.midavel.warehouse.tool.WarehouseTools

object InventoryMapper {

    fun summaryFromDto(dto: InventoryInfo) = ToolsSummary(
        count = dto.inventoryCount,
        toolsCost = dto.inventoryCost,
        currencySign = dto.currency.sign
    )

    /**
     * associate keys previews by guid, so when two items share a guid only the later one remains
     * in the map.
     */
    fun inventoryFromDto(dto: EquipmentGroup) = WarehouseTools(
        warehouse = Warehouse(
            id = dto.id,
            title = dto.title,
            isAttachedToProject = dto.isAttachedToProject
        ),
        tools = dto.items.associate { it.guid to itemPreviewFromDto(dto.id, it) },
    )

    /**
     * A null inventoryNumber becomes an empty string, and an unparseable purchaseDate throws
     * NullPointerException through !!. freeDate becomes null when it is absent or cannot be
     * parsed.
     */
    fun toolFromDto(dto: Equipment, warehouseName: String) = Tool(
        guid = dto.guid,
        title = dto.title,
        previewUrl = dto.previewUrl,
        status = dto.status,
        inventoryNumber = dto.inventoryNumber ?: "",
        cost = dto.cost,
        description = dto.description,
        purchaseDate = CalendarDate(DateFormatUtil.parseDateTime(dto.purchaseDate)!!),
        warehouseTitle = warehouseName,
        freeDate = dto.freeDate?.let { date -> DateFormatUtil.parseDateTime(date) }?.let { CalendarDate(it) }
    )

    fun itemPreviewFromDto(warehouseId: Int, dto: EquipmentItem) = ToolPreview(
        warehouseId = warehouseId,
        guid = dto.guid,
        name = dto.title,
        status = dto.status,
        freeDate = dto.freeDate?.let { d -> DateFormatUtil.parseDateTime(d) }?.let { CalendarDate(it) },
        imageUrl = dto.imagePreview
    )

    /**
     * A null photos list becomes an empty list, but the datetime must parse or !! throws.
     */
    fun commentFromDto(dto: Review) = ToolLog(
        guid = dto.guid,
        text = dto.text,
        userName = dto.user.name,
        userImageUrl = dto.user.avatarUrl,
        dateTime = CalendarDate(DateFormatUtil.parseDateTime(dto.datetime)!!),
        photos = dto.photos?.map { it.photoUrl } ?: emptyList()
    )
}
