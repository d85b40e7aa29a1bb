/*
 * Extends EstimateInfo's id, name and status with managers, header values and purchase agents.
 */
package ru.midavel.estimate4

import com.google.gson.annotations.SerializedName
import ru.midavel.api.dto.UserDto
import ru.midavel.estimate.table4.EstimateInfo
import ru.midavel.estimate.table4.EstimateValue

class EstimateHeader(
    id: Long,
    name: String,
    status: String,
    managers: List<UserDto>,
    headerValues: List<EstimateValue>,
    purchaseAgents: List<UserDto>
) : EstimateInfo(id, name, status) {
    @SerializedName("managers")
    var managers: List<UserDto>

    /**
     * The JSON key is values, not headerValues, so any producer of this JSON must use that key.
     */
    @SerializedName("values")
    var headerValues: List<EstimateValue>

    /**
     * Snake-case key purchase_agents, unlike the camel-case property name.
     */
    @SerializedName("purchase_agents")
    var purchaseAgents: List<UserDto>

    init {
        this.managers = managers
        this.headerValues = headerValues
        this.purchaseAgents = purchaseAgents
    }
}
