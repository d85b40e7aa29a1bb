/*
 * Builds a fixed summary table of an estimate's costs and shows it in a TableView. updateView
 * reads the current value from the repository's observable state and fails fast if there is none.
 * It then hands the state to buildSummaryTable, which lays out rows from the cost group's keyed
 * values and from the state's sort summary. The result goes to the view in a single setRows call.
 */
package ru.midavel.customer.widget

import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.CostGroup
import ru.midavel.estimate.getBigDecimalValue
import ru.midavel.estimate.getBigDecimalValueOrNull
import ru.midavel.estimate.getFormattedTableValue
import ru.midavel.format.formatForTable
import ru.midavel.format.formatWithGroupDelimiter
import ru.midavel.ui.widget.table.cell.ColumnNameCell
import ru.midavel.ui.widget.table.cell.SpacerCell
import ru.midavel.ui.widget.table.cell.SummaryCell
import ru.midavel.ui.widget.table.cell.TableData
import ru.midavel.ui.widget.table.cell.TableRow
import ru.midavel.ui.widget.table.cell.TextCell
import ru.midavel.ui.widget.table.cell.TotalCell
import ru.midavel.ui.widget.table.cell.TotalLabelCell
import ru.midavel.presenter.events.TableView

class BudgetEstimatePresenter : DestroyAwareController<TableView>() {

    @Inject
    lateinit var budgetEstimateInteractor: EstimateRepository

    /**
     * Produces eight rows of four cells each: a header, four category rows, an "other" row, a
     * totals row and a marginality row. The first column always holds a label or spacer, and the
     * other three follow the header order of cost, customer cost and margin.
     */
    private fun buildSummaryTable(estimate: CostEditorState): TableData {

        // The unchecked cast throws ClassCastException when costGroup holds any other type, so
        // this method needs a state whose cost group is a CostGroup.
        val values = (estimate.costGroup as CostGroup).values

        // Two cells are filled from this summary object rather than from the keyed values: the
        // "other" row and the customer-cost total.
        val vatSummary = estimate.sort

        return TableData(
                listOf(

                        TableRow(listOf(
                                SpacerCell,

                                ColumnNameCell(R.string.summary_column_cost),
                                ColumnNameCell(R.string.summary_column_customer_cost),
                                ColumnNameCell(R.string.summary_column_margin, R.color.green)
                        )),

                        TableRow(listOf(
                                SummaryCell(R.string.summary_row_labour, R.color.summary_row_labor),

                                TextCell(getFormattedTableValue(values, "labor_cost")),
                                TextCell(getFormattedTableValue(values, "labor_customer_cost"), isBold = true),
                                TextCell(getFormattedTableValue(values, "labor_margin"))
                        )),

                        TableRow(listOf(
                                SummaryCell(R.string.summary_row_material, R.color.summary_row_material),

                                TextCell(getFormattedTableValue(values, "material_cost")),
                                TextCell(getFormattedTableValue(values, "material_customer_cost"), isBold = true),
                                TextCell(getFormattedTableValue(values, "material_margin"))
                        )),

                        TableRow(listOf(
                                SummaryCell(R.string.summary_row_machinery, R.color.summary_row_machinery),

                                TextCell(getFormattedTableValue(values, "machinery_cost")),
                                TextCell(getFormattedTableValue(values, "machinery_customer_cost"), isBold = true),
                                TextCell(getFormattedTableValue(values, "machinery_margin"))
                        )),

                        TableRow(listOf(
                                SummaryCell(R.string.summary_row_shipping, R.color.summary_row_shipping),

                                TextCell(getFormattedTableValue(values, "shipping_cost")),
                                TextCell(getFormattedTableValue(values, "shipping_customer_cost"), isBold = true),
                                TextCell(getFormattedTableValue(values, "shipping_margin"))
                        )),

                        TableRow(listOf(
                                SummaryCell(R.string.summary_row_other, R.color.summary_row_other),

                                TextCell("0"),
                                TextCell(formatForTable(vatSummary.allMarginItemsSum)),
                                TextCell(formatForTable(vatSummary.allMarginItemsSum))
                        )),

                        TableRow(listOf(
                                TotalCell(R.string.summary_row_totals),

                                TotalLabelCell(getFormattedTableValue(values, "overall_cost")),
                                TotalLabelCell(formatForTable(vatSummary.vatCost)),
                                TotalLabelCell(formatForTable(values.getBigDecimalValue("overall_margin")))
                        )),

                        TableRow(listOf(
                                SpacerCell,
                                SpacerCell,
                                SpacerCell,
                                TextCell(values.getBigDecimalValueOrNull("overall_marginality")
                                        ?.formatWithGroupDelimiter(1, suffix = "%") ?: "",
                                        color = R.color.green)
                        ))
                ))


    }

    /**
     * Both checks below throw the same message. The first catches a state with no value at all,
     * and the second catches a value whose inner value is null.
     */
    override fun updateView() {
        val state = budgetEstimateInteractor.observeState()

        if (!state.hasValue()) {
            throw IllegalStateException("Couldn't get budget estimate data from estimateSubject")
        }

        val estimate = state.value?.value
                ?: throw IllegalStateException("Couldn't get budget estimate data from estimateSubject")

        val summary = buildSummaryTable(estimate)
        view.setRows(summary)
    }
}
