package ru.midavel.presentation.estimate

import androidx.annotation.StringRes
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate2.RefuseWorkLabels

/**
 * The label a refused position shows in a table of the given type; null when it shows none.
 */
@StringRes
fun getRefuseLabel(tableType: EstimateTableType, row: EstimateTableRow): Int? =
    RefuseWorkLabels.getRefuseLabel(tableType, row)
