package ru.midavel.dto.equipment

import com.google.gson.annotations.SerializedName
import ru.midavel.api.dto.Signature
import java.math.BigDecimal

/**
 * ИНВЕНТАРИЗАЦИЯ ОБОРУДОВАНИЯ
 */

class InventoryInfo(
    @SerializedName("inventory_count")
    val inventoryCount: Int,
    @SerializedName("total_inventory_cost")
    val inventoryCost: BigDecimal,
    val currency: Signature,
)
