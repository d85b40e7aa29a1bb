/*
 * Fills the progress estimate screen by zipping three sources: a weekly report, a monthly table
 * and the currency sign of the current selection, all combined into one ScreenData of chart values
 * and a summary table. loadProgress is the entry point and runs on every attach. It shows the
 * progress indicator, then hides it before it shows either the data or an empty-state config
 * chosen by showError. buildChart and buildTable only read values by string keys and never touch
 * the view; they run inside the zip combiner, before observeOn moves the result to the main
 * thread. showLegend is independent and pushes a fixed legend list.
 */
package ru.midavel.presenter.estimate3

import android.util.Pair
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import ru.midavel.R
import ru.midavel.api.error.ApiException
import ru.midavel.api.util.floatOrZero
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.controller.ZeroDataController
import ru.midavel.controller.estimate.content.ProgressEstimateContentController.ChartValues
import ru.midavel.controller.estimate.content.ProgressEstimateContentController.ScreenData
import ru.midavel.estimate.EstimateInfo
import ru.midavel.estimate.getChartDataValue
import ru.midavel.data.entity.estimate.getChartDescriptionValue
import ru.midavel.data.entity.estimate.getTableCellValue
import ru.midavel.d.e.p.report.table.ReportSection
import ru.midavel.d.e.p.report.table.Table
import ru.midavel.project.Project
import ru.midavel.repository.sync.ReportRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.estimate2.ScreenView
import ru.midavel.presenter2.EstimateProgressView
import ru.midavel.ui.estimate.item.IntPair
import ru.midavel.ui.widget.table.cell.Cell
import ru.midavel.ui.widget.table.cell.ColumnNameCell
import ru.midavel.ui.widget.table.cell.SpacerCell
import ru.midavel.ui.widget.table.cell.SummaryCell
import ru.midavel.ui.widget.table.cell.TableData
import ru.midavel.ui.widget.table.cell.TableRow
import ru.midavel.ui.widget.table.cell.TextCell
import ru.midavel.ui.widget.table.cell.TotalCell
import ru.midavel.ui.widget.table.cell.TotalLabelCell
import javax.inject.Inject

class ProgressEstimatePresenter : DestroyAwareController<EstimateProgressView>() {
    /**
     * The three repositories are lateinit and injected. onAttach reaches them through
     * loadProgress, so injection must finish before the first attach, or reading them throws.
     */
    @Inject
    lateinit var progressEstimateInteractor: ReportRepository

    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    @Inject
    lateinit var estimateScreeInteractor: ScreenView

    override fun onAttach() = loadProgress()

    private fun showError(throwable: Throwable) {
        // The two named API exceptions get the common API error config, and every other throwable
        // gets the empty config. For example, an IOException leads to the empty-state screen, not
        // the error one.
        val errorVisibility = if (throwable is ApiException.GenericApiException || throwable is ApiException.EmptyApiException) {
            ZeroDataController.errorConfig()
        } else {
            ZeroDataController.emptyConfig()
        }
        view.setEmptyStateListener(errorVisibility)
    }

    fun loadProgress() {
        // The details are hidden and the progress shown first, so a reload starts from a blank view.
        view.hideDetails()
        view.showProgress()
        // The sync time is read once, so both report requests use the same timestamp even if a
        // sync finishes while they run.
        val lastSyncTime = globalEstimateInteractor.lastSyncTime

        // zip pairs emissions by position: the first weekly report goes with the first monthly
        // table and the first selection. Nothing reaches the view until all three have emitted,
        // and an error from any of them ends the chain in the error callback.
        val collectReport = Observable.zip(
            progressEstimateInteractor.getWeeklyReport(lastSyncTime).toObservable(),
            progressEstimateInteractor.getMonthlyReport(lastSyncTime).toObservable(),
            estimateScreeInteractor.observeSelection().map(ChartLabelMapper)
        ) { chart: ReportSection, table: Table, currencySign: String -> ScreenData(buildChart(chart, currencySign), buildTable(table)) }

        // Adding the subscription to destroyViewDisposables ties it to the view, so a late result
        // is not delivered after the view is destroyed.
        destroyViewDisposables.add(
            collectReport
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    view.hideProgressBar()
                    // hideProgressBar runs on both the success and the error path, before the result
                    // or the error is shown.
                    view.showEstimateProgress(data)
                }, {
                    // The error is logged before the view is updated, so it is recorded even if
                    // showing the error state fails.
                    Timber.e(it)
                    view.hideProgressBar()
                    showError(it)
                })
        )
    }

    /**
     * Keeps only the currency sign of the selected estimate; the Project half of the pair is
     * ignored.
     */
    private object ChartLabelMapper : Function<Pair<Project, EstimateInfo>, String> {
        override fun apply(it: Pair<Project, EstimateInfo>): String = it.second.currencySign
    }

    /**
     * The five legend entries pair a string with a colour, and the list order sets the order on
     * screen: labor, labor over budget, materials, materials over budget, remaining work.
     */
    fun showLegend() =
        view.showProgressSteps(
            listOf(
                IntPair(
                    R.string.progress_estimate_legend_labor_text,
                    R.color.progress_estimate_legend_labor_color
                ),
                IntPair(
                    R.string.progress_estimate_legend_labor_over_budget_text,
                    R.color.progress_estimate_legend_labor_over_budget_color
                ),
                IntPair(
                    R.string.progress_estimate_legend_materials_text,
                    R.color.progress_estimate_legend_materials_color
                ),
                IntPair(
                    R.string.progress_estimate_legend_materials_over_budget_text,
                    R.color.progress_estimate_legend_materials_over_budget_color
                ),
                IntPair(
                    R.string.progress_estimate_legend_remains_work_text,
                    R.color.progress_estimate_legend_remains_work_color
                )
            )
        )

    /**
     * Builds six rows of three cells each: a row label, then a budget value, then a progress
     * value. The header uses a spacer in the first column so its two names line up over the value
     * columns.
     */
    private fun buildTable(table: Table): TableData {
        val headerRow = TableRow(
            listOf<Cell>(
                SpacerCell,
                ColumnNameCell(R.string.summary_column_budget),
                ColumnNameCell(R.string.summary_column_progress)
            )
        )
        // The budget column reads "labor_cost" and the progress column reads "overall_labor_cost".
        // The rows below follow the same budget-then-progress key order.
        val laborRow = TableRow(
            listOf<Cell>(
                SummaryCell(R.string.summary_row_labour, R.color.summary_row_labor),
                TextCell(getTableCellValue(table, "labor_cost")),
                TextCell(getTableCellValue(table, "overall_labor_cost"))
            )
        )
        val materialRow = TableRow(
            listOf<Cell>(
                SummaryCell(R.string.summary_row_material, R.color.summary_row_material),
                TextCell(getTableCellValue(table, "material_cost")),
                TextCell(getTableCellValue(table, "summary_material_cost"))
            )
        )
        val machineryRow = TableRow(
            listOf<Cell>(
                SummaryCell(R.string.summary_row_machinery, R.color.summary_row_machinery),
                TextCell(getTableCellValue(table, "machinery_cost")),
                TextCell(getTableCellValue(table, "machinery_purchase_cost"))
            )
        )
        val shippingRow = TableRow(
            listOf<Cell>(
                SummaryCell(R.string.summary_row_shipping, R.color.summary_row_shipping),
                TextCell(getTableCellValue(table, "shipping_cost")),
                TextCell(getTableCellValue(table, "shipping_purchase_cost"))
            )
        )
        // The totals row uses the Total cell types instead of Text cells, which sets it apart from
        // the category rows above it.
        val totalRow = TableRow(
            listOf<Cell>(
                TotalLabelCell(R.string.summary_row_totals),
                TotalCell(getTableCellValue(table, "overall_cost")),
                TotalCell(getTableCellValue(table, "progress_sum"))
            )
        )
        return TableData(
            listOf(headerRow, laborRow, materialRow, machineryRow, shippingRow, totalRow)
        )
    }

    /**
     * Reads two description totals and seven data values by group and key. Values from the
     * "complete" group feed the paid fields, and values from the "progress" group feed the
     * remaining, over-budget, delivered and left fields.
     */
    private fun buildChart(reportSection: ReportSection, signSymbol: String): ChartValues {
        val budgetOverall = reportSection.getChartDescriptionValue("complete")
        val spentOverall = reportSection.getChartDescriptionValue("paid")
        val paid = reportSection.getChartDataValue("complete", "paid")
        val materials = reportSection.getChartDataValue("complete", "materials")
        // The "progress"/"paid" value becomes laborRemaining, not a paid figure. This key-to-field
        // mapping is what the chart receives.
        val progress = reportSection.getChartDataValue("progress", "paid")
        val beyond = reportSection.getChartDataValue("progress", "beyond")
        val wonderMaterials = reportSection.getChartDataValue("progress", "materials")
        val samovo = reportSection.getChartDataValue("progress", "purchased-beyond")
        val left = reportSection.getChartDataValue("progress", "left")

        // toFloatOrNull gives null for text that is not a plain number, such as "42%", and
        // floatOrZero is applied to that result. "42.5" becomes 42.5f.
        val progressValue = reportSection.completionPercent.toFloatOrNull().floatOrZero()

        return ChartValues(
            budgetOverall = budgetOverall,
            spentOverall = spentOverall,
            laborPaid = paid,
            materialsPaid = materials,
            laborRemaining = progress,
            laborRemainingOverPaid = beyond,
            materialsDelivered = wonderMaterials,
            materialsDeliveredOverBudget = samovo,
            materialsLeft = left,
            progress = progressValue,
            currencySign = signSymbol
        )
    }
}

/**
 * Maps the error case of showError to the companion's common API config.
 */
private fun ZeroDataController.Companion.errorConfig() = getCommonApiConfig()

private fun ZeroDataController.Companion.emptyConfig() = getEmptyConfig()

/** The totals row's title cell. */
private fun TotalLabelCell(textRes: Int): Cell = TotalCell(textRes)

/** A totals row's amount cell. */
private fun TotalCell(text: String): Cell = TotalLabelCell(text)

/** The chart's values, in the order the chart reads them. */
private fun ChartValues(
    budgetOverall: Float,
    spentOverall: Float,
    laborPaid: Float,
    materialsPaid: Float,
    laborRemaining: Float,
    laborRemainingOverPaid: Float,
    materialsDelivered: Float,
    materialsDeliveredOverBudget: Float,
    materialsLeft: Float,
    progress: Float,
    currencySign: String
) = ChartValues(
    budgetOverall,
    spentOverall,
    laborPaid,
    materialsPaid,
    laborRemaining,
    laborRemainingOverPaid,
    materialsDelivered,
    materialsDeliveredOverBudget,
    materialsLeft,
    progress,
    currencySign
)
