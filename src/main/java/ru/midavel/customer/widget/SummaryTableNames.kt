package ru.midavel.customer.widget

import java.math.BigDecimal
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.getFormattedTableValue

// What BudgetEstimatePresenter builds its summary table with, under the names it calls.

/** The estimate's info, which for a budget estimate is its cost group. */
internal val CostEditorState.costGroup get() = estimateInfo

/** The value of [name] among [values], formatted for a table cell ("0" when missing). */
internal fun getFormattedTableValue(values: List<EstimateValue>, name: String): String =
        values.getFormattedTableValue(name)

internal fun BigDecimal.formatWithGroupDelimiter(maxFractionDigits: Int, suffix: String = ""): String? =
        ru.midavel.format.formatWithGroupDelimiter(this, maxFractionDigits, suffix)

/** A text cell; [isBold] widens its column, [color] (-1: the layout's) colours its text. */
internal fun TextCell(text: String, isBold: Boolean = false, color: Int = -1) =
        ru.midavel.ui.widget.table.cell.TextCell(text, isBold, color)
