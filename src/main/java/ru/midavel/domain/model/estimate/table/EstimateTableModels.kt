package ru.midavel.domain.model.estimate.table

/** A step of an estimate with its rows, totals and margin. */
typealias EstimateStep = ru.midavel.d.e.p.estimate.EstimateStep

/** A flat estimate table: headers and rows. */
typealias EstimateTable = ru.midavel.d.e.p.estimate.EstimateTable

/** A column of an estimate table. */
typealias EstimateTableHeader = ru.midavel.d.e.p.estimate.EstimateTableHeader

/** A position or group of an estimate table. */
typealias EstimateTableRow = ru.midavel.d.e.p.estimate.EstimateTableRow
