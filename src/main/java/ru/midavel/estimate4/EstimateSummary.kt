/*
 * Extends EstimateInfo with an edit-mode flag, managers and values; unlike EstimateHeader, name
 * and status may be null here, and every added field is read-only.
 */
package ru.midavel.estimate4

import com.google.gson.annotations.SerializedName
import ru.midavel.api.dto.UserDto
import ru.midavel.estimate.table4.EstimateInfo
import ru.midavel.estimate.table4.EstimateValue

class EstimateSummary(
    id: Long,
    name: String?,
    status: String?,
    isInEditMode: Boolean,
    managers: List<UserDto>,
    values: List<EstimateValue>
) : EstimateInfo(id, name, status) {

    /**
     * Read from and written to the JSON key is_in_edit_mode.
     */
    @SerializedName("is_in_edit_mode")
    val isInEditMode: Boolean

    @SerializedName("managers")
    val managers: List<UserDto>

    @SerializedName("values")
    val values: List<EstimateValue>

    init {
        this.isInEditMode = isInEditMode
        this.managers = managers
        this.values = values
    }
}
