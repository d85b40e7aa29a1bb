/*
 * Converts progress info into a report section and flattens a report table's row values and total
 * into one cell list.
 */
package ru.midavel.mapping2

import ru.midavel.d.e.p.report.table.ClassInfo
import ru.midavel.d.e.p.report.table.ReportSection
import ru.midavel.d.e.p.report.table.Table
import ru.midavel.d.e.p.report.table.TableCell
import ru.midavel.table.ProgressInfo
import ru.midavel.table.ReportTable

fun ProgressInfo.toCompletionTable(): ReportSection {
    val header = description.map { ClassInfo(it.containerClass, it.value.toFloat()) }
    // When rows share a `className`, the later row's levels replace the earlier ones.
    val tree = rows.associate { row ->
        row.className to row.levels.map { ClassInfo(it.className, it.value.toFloat()) }
    }
    return ReportSection(
        completionPercent = completionPercent,
        description = header,
        data = tree,
    )
}

fun ReportTable.toTotalsTable(): Table {
    // The total goes after all row values: two rows of three values give seven cells, with the
    // total last.
    return Table((rows.flatMap { it.values } + total).map { TableCell(it.id, it.value) })
}
