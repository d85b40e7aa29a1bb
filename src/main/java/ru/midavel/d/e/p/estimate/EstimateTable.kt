/*
 * Headers and rows of a table; create() returns one with no headers and no rows.
 */
package ru.midavel.d.e.p.estimate

data class EstimateTable(
    var headers: List<EstimateTableHeader>,
    var rows: List<EstimateTableRow>
) {
    companion object {
        fun create(): EstimateTable {
            return EstimateTable(emptyList(), emptyList<EstimateTableRow>().toMutableList())
        }
    }
}
