/*
 * One step of an estimate, holding its rows (which can be changed in place), its values and its
 * margin.
 */
package ru.midavel.d.e.p.estimate

import ru.midavel.d.e.p.estimate.margin.EstimateMargin

class EstimateStep(
    val id: Long,
    val title: String,
    val rows: MutableList<EstimateTableRow>,
    val values: List<EstimateValue>,
    val margin: EstimateMargin
)
