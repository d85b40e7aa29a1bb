package ru.midavel.domain.model.estimate.common

/** The id, name and status of a loaded estimate. */
typealias EstimateInfo = ru.midavel.d.e.p.estimate.EstimateInfo

/** An estimate's positions: the table split into steps. */
typealias PositionTable = ru.midavel.d.e.p.estimate.EstimateSheet
