package ru.midavel.remote.dto.estimate.table

/** A step (section) of an estimate, as the server sends it. */
typealias EstimateSectionDto = ru.midavel.estimate.table4.EstimateStep

/** An estimate table split into steps, as the server sends it. */
typealias EstimateStepsTableDto = ru.midavel.estimate.table4.EstimateStepsTable

/** A flat estimate table, as the server sends it. */
typealias EstimateTableDto = ru.midavel.estimate.table4.EstimateTable

/** A column of an estimate table, as the server sends it. */
typealias EstimateTableHeaderDto = ru.midavel.estimate.table4.EstimateTableHeader

/** A row of an estimate table, as the server sends it. */
typealias EstimateTableRowDto = ru.midavel.estimate.table4.EstimateTableRow
