/*
 * Holds one project's estimate in two parts: planned positions as a steps table and excess works
 * as a plain table, with the header passed up to ProjectEstimate.
 */
package ru.midavel.estimate4

import ru.midavel.estimate.table4.EstimateStepsTable
import ru.midavel.estimate.table4.EstimateTable
import ru.midavel.estimate.table4.ProjectEstimate
import ru.midavel.dto.projectphoto.ProjectDraft

/**
 * класс для сметы с двумя видами работ - позиции работ плюс сверхплановые
 */
class EstimateDetails(
    project: ProjectDraft,
    estimateInfo: EstimateHeader,
    positions: EstimateStepsTable,

    excess: EstimateTable
) : ProjectEstimate<EstimateHeader>(project, estimateInfo) {

    /**
     * These fields carry no SerializedName, so Gson uses the property names as JSON keys.
     */
    var positions: EstimateStepsTable
    var excess: EstimateTable

    init {
        this.positions = positions
        this.excess = excess
    }
}
