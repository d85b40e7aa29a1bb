package ru.midavel.dto.equipment

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * ОБОРУДОВАНИЕ
 */

class Equipment(
    val guid: String,
    val title: String,
    @SerializedName("preview_url")
    val previewUrl: String?,
    val status: Int,
    @SerializedName("inventory_number")
    val inventoryNumber: String?,
    val cost: BigDecimal,
    val description: String,
    @SerializedName("purchase_date")
    val purchaseDate: String,
    @SerializedName("free_date")
    val freeDate: String?,
)
