/*
 * Flattens estimate rows into table items. Plain rows go through rowMapper, and group rows go
 * through groupMapper with their children attached. totalItems are appended after all of them.
 * Top-level rows are numbered from 1, and children get dotted numbers under their group.
 */
package ru.midavel.ui.provider.mapping

import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.RowKind
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.TableRow

object TableRowsBuilder {

    fun buildRows(
        tableRows: List<EstimateTableRow>,
        groupMapper: (row: EstimateTableRow, indexPosition: String) -> TableGroup,
        rowMapper: (
            row: EstimateTableRow,
            indexPosition: String,
            hidePositionsInGroup: Boolean,
            hidePositionValues: Boolean,
        ) -> TableRow,
        totalItems: List<Identifiable> = emptyList(),
        needAddChildrenToGroup: (EstimateTableRow) -> Boolean = { true },
    ): MutableList<Identifiable> {
        val mappedRows = mutableListOf<Identifiable>()
        tableRows.forEachIndexed { index, row ->
            val indexPosition = (index + 1).toString()
            // Any other RowKind throws IllegalStateException and aborts the whole build.
            val rowData = when (row.type) {
                // Top-level plain rows never hide positions or values; those flags come only from
                // a parent group.
                RowKind.ROW -> rowMapper(row, indexPosition, false, false)

                RowKind.GROUP,
                RowKind.GROUP_FOR_EXTRA_VALUES -> {
                    val group = groupMapper(row, indexPosition)
                    // When the predicate returns false, the group is still added, and its rows
                    // stay as groupMapper left them.
                    if (needAddChildrenToGroup(row)) {
                        addChildRows(group, row, indexPosition, rowMapper)
                    }
                    group
                }

                else -> error("Unknown row type: ${row.type}")
            }
            mappedRows.add(rowData)
        }
        mappedRows.addAll(totalItems)
        return mappedRows
    }

    private fun addChildRows(
        group: TableGroup,
        row: EstimateTableRow,
        indexPosition: String,
        rowMapper: (
            row: EstimateTableRow,
            indexPosition: String,
            hidePositionsInGroup: Boolean,
            hidePositionValues: Boolean,
        ) -> TableRow,
    ) {
        val childRows = mutableListOf<TableRow>()
        // Example: the third child of group 2 is numbered "2.3"; every child gets its parent's
        // hidePositionsInGroup and hidePositionValues flags.
        row.childs.forEachIndexed { index, item ->
            val position = "$indexPosition.${index + 1}"
            val childRow = rowMapper(item, position, row.hidePositionsInGroup, row.hidePositionValues)
            childRows.add(childRow)
        }
        // Overwrites any rows that groupMapper put on the group.
        group.rows = childRows.toMutableList()
    }
}
