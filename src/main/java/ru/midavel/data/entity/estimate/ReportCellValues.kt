package ru.midavel.data.entity.estimate

import ru.midavel.d.e.p.report.table.ReportSection
import ru.midavel.d.e.p.report.table.Table
import ru.midavel.estimate.getFormattedTableValue
import ru.midavel.estimate.getChartDescriptionValue as chartDescriptionValue

// The report values in the forms the progress screen reads them.

/** The table's value with this id, rounded and grouped; "0" when there is none. */
fun getTableCellValue(table: Table, id: String): String = table.getFormattedTableValue(id)

/** The scale of the chart's description with this class; 0 when there is none. */
fun ReportSection.getChartDescriptionValue(className: String): Float = chartDescriptionValue(className)
