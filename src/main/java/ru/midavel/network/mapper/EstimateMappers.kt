package ru.midavel.network.mapper

import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.data.Check
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.EstimateStateHolder
import ru.midavel.estimate.Representation
import ru.midavel.estimate.table4.EstimateTableRow as EstimateTableRowDto
import ru.midavel.estimate4.EstimateConfig
import ru.midavel.estimate4.EstimateDetails
import ru.midavel.estimate4.EstimateWorkspace
import ru.midavel.auth.parse.ItemAmount
import ru.midavel.mapping2.toCostEditorState
import ru.midavel.mapping2.toDto
import ru.midavel.mapping2.toFullEstimate as toPurchaseEstimate
import ru.midavel.mapping2.toRepresentedEstimate

/** The budget estimate from the server's view of it. */
fun fromDto(dto: EstimateConfig): CostEditorState = dto.toCostEditorState()

/** A row of an estimate table as the server sends it, made a table row. */
fun EstimateTableRowDto.toPosition(): EstimateTableRow = fromDto()

@JvmName("positionOf")
fun toPosition(dto: EstimateTableRowDto): EstimateTableRow = dto.fromDto()

/** The purchase estimate from the server's view of it. */
fun toFullEstimate(dto: EstimateDetails): EstimateStateHolder = dto.toPurchaseEstimate()

/** The checks of a position as the server takes them. */
fun toItemDtoList(checks: List<Check>): List<ItemAmount> = checks.toDto()

object EstimateMapper {
    /** The work estimate, whole or as one subcontractor sees it, from the server's view of it. */
    fun toRepresentedEstimate(dto: EstimateWorkspace, representation: Representation): EstimateEditState =
        dto.toRepresentedEstimate(representation)
}
