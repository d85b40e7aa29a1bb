/*
 * Groups three estimate tables, positions, extra works and order, with a subcontractor list and a
 * current subcontractor, either of which may be null. It calls the no-argument ProjectEstimate
 * constructor typed to ProjectStaff, so no project or header is passed in here.
 */
package ru.midavel.estimate4

import com.google.gson.annotations.SerializedName
import ru.midavel.estimate.table4.EstimateStepsTable
import ru.midavel.estimate.table4.EstimateTable
import ru.midavel.estimate.table4.ProjectEstimate
import ru.midavel.dto.subcontractor.Subcontractor

class EstimateWorkspace(
    positions: EstimateStepsTable,
    extraWorks: EstimateTable,
    order: EstimateStepsTable,
    subcontractors: List<Subcontractor>?,
    currentSubcontractor: Subcontractor?
) : ProjectEstimate<ProjectStaff>() {

    @SerializedName("positions")
    var positions: EstimateStepsTable

    /**
     * The key is camel-case extraWorks while the current subcontractor uses current_subcontractor,
     * so each spelling must be matched exactly.
     */
    @SerializedName("extraWorks")
    var extraWorks: EstimateTable

    @SerializedName("order")
    var order: EstimateStepsTable

    @SerializedName("subcontractors")
    val subcontractors: List<Subcontractor>?

    @SerializedName("current_subcontractor")
    val currentSubcontractor: Subcontractor?

    init {
        this.positions = positions
        this.extraWorks = extraWorks
        this.order = order
        this.subcontractors = subcontractors
        this.currentSubcontractor = currentSubcontractor
    }
}
