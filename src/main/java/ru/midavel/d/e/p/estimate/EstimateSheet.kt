/*
 * Holds a sheet's table headers and its steps; create() builds one with both lists empty.
 */
package ru.midavel.d.e.p.estimate

class EstimateSheet(
    var headers: List<EstimateTableHeader>,
    val steps: List<EstimateStep>
) {
    companion object {
        fun create(): EstimateSheet {
            return EstimateSheet(
                headers = listOf(),
                steps = emptyList()
            )
        }
    }
}
