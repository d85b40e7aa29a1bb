/*
 * Shows the estimate's progress screen: a two-bar chart, two summary labels and a table. The
 * presenter calls the EstimateProgressView methods, and showEstimateProgress turns one ScreenData
 * into chart data, the labels and table bindings. The empty state lives in a child router on
 * overlayContainer: setEmptyStateListener reuses or pushes the controller tagged "zero_data", and
 * hideDetails pops it. The legend dialog is kept in a field so that onDestroyView can dismiss it.
 * The lateinit views and presenter must be assigned before any of these callbacks run, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package ru.midavel.controller.estimate.content

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.RouterTransaction
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import ru.midavel.R
import ru.midavel.controller.ZeroDataController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.format.AmountFormatter
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.getColorInt
import ru.midavel.presenter.estimate3.ProgressEstimatePresenter
import ru.midavel.presenter2.EstimateProgressView
import ru.midavel.ui.estimate.adapter.EstimateLegendAdapter
import ru.midavel.ui.estimate.item.IntPair
import ru.midavel.ui.widget.chart.ChartCompositeView
import ru.midavel.ui.widget.chart.data.ChartData
import ru.midavel.ui.widget.chart.data.ChartLabel
import ru.midavel.ui.widget.chart.data.ChartLine
import ru.midavel.ui.widget.chart.data.ChartSubLine
import ru.midavel.ui.widget.chart.data.ChartText
import ru.midavel.ui.widget.chart.data.createDividers
import ru.midavel.ui.widget.table.TableCompositeView
import ru.midavel.ui.widget.table.cell.TableData
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.util2.setVisible

class ProgressEstimateContentController(bundle: Bundle? = null) : EstimateBaseController(bundle),
    EstimateProgressView, ZeroDataController.Refreshable {

    /**
     * One complete update from the presenter: the values for the chart and labels, plus the rows
     * bound to the table.
     */
    class ScreenData(
        val chartValues: ChartValues,
        val tableData: TableData
    )

    /**
     * Money amounts in one currency, shown with currencySign. budget is compared with laborCost +
     * materialsCost to get both the chart scale and the saving or overspend label. completePercent
     * is rounded for display.
     */
    class ChartValues(
        val budget: Float,
        val laborCost: Float,
        val laborDone: Float,
        val materialsDone: Float,
        val laborRemaining: Float,
        val laborOverBudget: Float,
        val materialsTotal: Float,
        val remainsWork: Float,
        val materialsCost: Float,
        val completePercent: Float,
        val currencySign: String
    )

    lateinit var progressView: View

    lateinit var contentContainer: View

    lateinit var estimateCompleteTextView: TextView

    lateinit var estimateSaveOrOverBudgetTextView: TextView

    lateinit var chartCompositeView: ChartCompositeView

    lateinit var tableCompositeView: TableCompositeView

    lateinit var overlayContainer: ViewGroup

    lateinit var presenter: ProgressEstimatePresenter

    /**
     * Holds only the most recently shown legend dialog, because each showProgressSteps call
     * overwrites it, so that it can be dismissed with the view.
     */
    private var alertDialog: AlertDialog? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_estimate_progress_content, container, false)

        return view
    }

    override fun showWork(estimateComponent: EstimateComponent) {
        estimateComponent.showWork(presenter)
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        // Dismissing here keeps the dialog window from outliving the destroyed view, and clearing
        // the field drops the reference.
        alertDialog?.also {
            it.dismiss()
            alertDialog = null
        }
    }

    fun onChartLegendButtonClick() = presenter.showLegend()

    override fun onRefresh() = presenter.loadProgress()

    override fun hideProgressBar() {
        progressView.setVisible(false)
    }

    override fun showProgress() {
        progressView.setVisible(true)
    }

    override fun showProgressSteps(items: List<IntPair>) {
        // With no attached activity nothing is shown and no analytics event is logged.
        activity?.also {
            AnalyticsLogger.logEvent("Progress Section Chart Legend")
            val adapter = EstimateLegendAdapter(it, items)

            val alertDialog = AlertDialog.Builder(it)
                .setTitle(R.string.progress_estimate_legend_dialog_title)
                .setAdapter(adapter, null)
                .create()

            alertDialog.show()
            this.alertDialog = alertDialog
        }
    }

    override fun showEstimateProgress(screenData: ScreenData) {
        // show content
        contentContainer.setVisible(true)

        // show chart and table data
        val chartValues = screenData.chartValues
        // The chart, both labels and the table all read the same ChartValues, so they always
        // describe one snapshot.
        val chartData = buildChartData(chartValues)
        chartCompositeView.bindChartData(chartData)
        estimateCompleteTextView.text = buildCompleteLabel(chartValues)
        estimateSaveOrOverBudgetTextView.text = buildBudgetLabel(chartValues)
        tableCompositeView.bindTableData(screenData.tableData)
    }

    override fun setEmptyStateListener(config: ZeroDataController.Config) {
        // The same container gives back the same child router, so the tag lookup below finds a
        // controller pushed by an earlier call.
        val router = getChildRouter(overlayContainer)
        // Without this, the router would refuse to pop its only controller, and hideDetails could
        // not clear the overlay.
        router.setPopsLastView(true)
        // An existing overlay gets the new config instead of a second copy being stacked on top of
        // it.
        val controller = router.getControllerWithTag("zero_data") as ZeroDataController?
        if (controller != null) {
            controller.setConfig(config)
        } else {
            val transaction = RouterTransaction.with(
                ZeroDataController.newInstance(config, true)
            ).tag("zero_data")
                .pushChangeHandler(FadeChangeHandler())
                .popChangeHandler(FadeChangeHandler())
            router.pushController(transaction)
        }
    }

    override fun hideDetails() {
        val router = getChildRouter(overlayContainer)
        // Popping only when the tagged controller exists makes this a no-op if the empty state was
        // never shown.
        val zeroDataController = router.getControllerWithTag("zero_data") as ZeroDataController?
        if (zeroDataController != null) {
            router.popController(zeroDataController)
        }
    }

    private fun buildCompleteLabel(data: ChartValues): CharSequence {
        // Rounds to the nearest whole percent, for example 42.6 gives "43%". Its length (3) tells
        // applySizedText how many trailing characters to enlarge.
        val status = "${data.completePercent.roundToInt()}%"
        return applySizedText(
            activity?.getString(R.string.progress_estimate_complete_label_text, status) ?: "",
            status.length
        )
    }

    private fun buildBudgetLabel(data: ChartValues): CharSequence {
        // The sign decides the message. For budget 1000, labor 700 and materials 450 the result is
        // -150, so the over-budget text shows 150. A result of exactly 0 counts as a saving.
        val overBudget = (data.budget - (data.laborCost + data.materialsCost)).roundToInt()

        val messageResId: Int
        val absoluteOverBudget =
            if (overBudget >= 0) {
                messageResId = R.string.progress_estimate_save_budget_label_text
                overBudget
            } else {
                messageResId = R.string.progress_estimate_over_budget_label_text
                abs(overBudget)
            }

        // The `!!` throws if the controller is detached. The same applies in buildChartData and
        // applySizedText.
        val formattedValue = activity!!.getString(
            R.string.value_with_currency,
            AmountFormatter.formatForTable(absoluteOverBudget), data.currencySign
        )
        val overspend = activity!!.getString(messageResId, formattedValue)
        // Enlarges only the formatted amount, which this relies on being the last part of the
        // message string.
        return applySizedText(overspend, formattedValue.length)
    }

    private fun buildChartData(data: ChartValues): ChartData {
        val context = activity!!

        // The larger of total cost and budget sets the full bar length, so both fit. For costs
        // 1150 and budget 1000 the scale is 1150, and the budget divider falls at about 87% of the
        // width.
        val scale = max(data.laborCost + data.materialsCost, data.budget)
        // The first bar stacks the work done: labor, then materials.
        val workProgressLine = listOf(
            ChartSubLine(
                getColorInt(context, R.color.progress_estimate_legend_labor_color),
                data.laborDone
            ),
            ChartSubLine(
                getColorInt(context, R.color.progress_estimate_legend_materials_color),
                data.materialsDone
            )
        )
        // The second bar stacks five segments in this list order, each with its own legend color.
        val remainsLine = listOf(
            ChartSubLine(
                getColorInt(context, R.color.progress_estimate_legend_labor_color),
                data.laborRemaining
            ),
            ChartSubLine(
                getColorInt(context, R.color.progress_estimate_legend_labor_over_budget_color),
                data.laborOverBudget
            ),
            ChartSubLine(
                getColorInt(context, R.color.progress_estimate_legend_materials_color),
                data.materialsTotal
            ),
            ChartSubLine(
                getColorInt(context, R.color.progress_estimate_legend_materials_over_budget_color),
                data.remainsWork
            ),
            ChartSubLine(
                getColorInt(context, R.color.progress_estimate_legend_remains_work_color),
                data.materialsCost
            )
        )

        val lines = listOf(
            ChartLine(workProgressLine),
            ChartLine(remainsLine)
        )

        // Dividers mark the budget position relative to the same scale as the bars.
        val budget = createDividers(context, data.budget, scale)

        val budgetSubText =
            ChartText(
                getColorInt(context, R.color.white),
                context.getString(
                    R.string.value_with_currency,
                    AmountFormatter.formatForTable(data.budget),
                    data.currencySign
                )
            )
        val budgetSubLabel = ChartLabel(budgetSubText, context.getString(R.string.chart_budget_text))

        val costSubText =
            ChartText(
                getColorInt(context, R.color.white),
                context.getString(
                    R.string.value_with_currency,
                    AmountFormatter.formatForTable(data.laborCost),
                    data.currencySign
                )
            )
        val costSubLabel =
            ChartLabel(costSubText, context.getString(R.string.chart_label_overall_labor_cost_text))

        // The budget label comes first, then the overall labor cost label. Both show their amount
        // in white with the currency sign.
        val labels = listOf(budgetSubLabel, costSubLabel)
        return ChartData(
            scale = scale,
            labels = labels,
            lines = lines,
            dividers = budget,
            currencySign = data.currencySign
        )
    }

    /**
     * Applies a 20dp size, converted to pixels, to the last indent characters of text. indent must
     * not exceed the text length, or the span start is negative.
     */
    private fun applySizedText(text: String, indent: Int): SpannableString {
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            AbsoluteSizeSpan(activity!!.dipToPix(20f).toInt()),
            spannableString.length - indent, spannableString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableString
    }
}
