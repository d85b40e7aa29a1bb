/*
 * Bundle of two position lists: positions holds ExtraPositionItem entries, and extra_positions
 * holds PositionItem entries.
 */
package ru.midavel.procurement.positions

import com.google.gson.annotations.SerializedName

class PositionsDto(
    val positions: List<ExtraPositionItem>,
    @SerializedName("extra_positions")
    val extraPositions: List<PositionItem>,
)
