/*
 * Gson-mapped pair of a directory and its estimate table of positions; both fields may be missing
 * after parsing, and the public getters throw IllegalArgumentException when either is absent.
 */
package ru.midavel.dto.directory

import com.google.gson.annotations.SerializedName
import ru.midavel.estimate.table4.EstimateTable

/**
 * ПОЗИЦИИ В СПРАВОЧНИКЕ
 */

class DirectoryEstimate(
    @SerializedName("directory")
    private val _directoryItemDto: DirectoryItem? = null,
    @SerializedName("positions")
    private val _positions: EstimateTable? = null,
) {
    val directoryItemDto get() = _directoryItemDto?: throw IllegalArgumentException("directory is required")
    val estimateTableDto get() = _positions?: throw IllegalArgumentException("estimateTableDto is required")
}
