package ru.midavel.estimate2

import androidx.annotation.StringRes
import ru.midavel.R
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.isCanceled
import ru.midavel.estimate.table.EstimateTableType

/**
 * The label a refused (canceled) position shows in place of its values; null for a position in force.
 */
object RefuseWorkLabels {

    @StringRes
    fun getRefuseLabel(tableType: EstimateTableType, row: EstimateTableRow): Int? = when {
        !row.isCanceled() -> null
        tableType == EstimateTableType.PURCHASE_MAIN || tableType == EstimateTableType.PURCHASE_OVER_BUDGET ->
            R.string.estimate_refused_material_label
        else -> R.string.estimate_refused_work_label
    }
}
