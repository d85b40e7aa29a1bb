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

    /**
     * Only the currency sign is kept.
     */
    fun summaryFromDto(dto: InventoryInfo) = ToolsSummary(
        inventoryCount = dto.inventoryCount,
        inventoryCost = dto.inventoryCost,
        currency = dto.currency.sign
    )

    fun inventoryFromDto(dto: EquipmentGroup) = WarehouseTools(
        warehouse = Warehouse(
            id = dto.id,
            title = dto.title,
            isAttachedToProject = dto.isAttachedToProject
        ),
        tools = dto.items.associate { it.guid to itemPreviewFromDto(dto.id, it) },
    )

    /**
     * A missing inventoryNumber becomes an empty string. purchaseDate is required, and !! throws
     * if it does not parse. freeDate is lenient: a value that is absent or fails to parse both
     * give null.
     */
    fun itemFromDto(dto: Equipment, warehouseName: String) = Tool(
        id = dto.guid,
        name = dto.title,
        previewUrl = dto.previewUrl,
        status = dto.status,
        inventoryNumber = dto.inventoryNumber ?: "",
        cost = dto.cost,
        description = dto.description,
        purchaseDate = CalendarDate(DateFormatUtil.parseDateTime(dto.purchaseDate)!!),
        warehouseName = warehouseName,
        freeDate = dto.freeDate?.let { date -> DateFormatUtil.parseDateTime(date) }?.let { CalendarDate(it) }
    )

    fun itemPreviewFromDto(warehouseId: Int, dto: EquipmentItem) = ToolPreview(
        warehouseId = warehouseId,
        id = dto.guid,
        name = dto.title,
        status = dto.status,
        freeDate = dto.freeDate?.let { d -> DateFormatUtil.parseDateTime(d) }?.let { CalendarDate(it) },
        imagePreview = dto.imagePreview
    )

    /**
     * datetime must parse or !! throws. Absent photos give an empty list, not null.
     */
    fun commentFromDto(dto: Review) = ToolLog(
        id = dto.guid,
        text = dto.text,
        fieldWorkerName = dto.user.name,
        avatar = dto.user.avatarUrl,
        datetime = CalendarDate(DateFormatUtil.parseDateTime(dto.datetime)!!),
        photos = dto.photos?.map { it.photoUrl } ?: emptyList()
    )
}
