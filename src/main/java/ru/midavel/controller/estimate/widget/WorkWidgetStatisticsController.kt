/*
 * Shows an estimate's work statistics as a chart, with an optional pay-for-work button. The
 * controller is built by create from a position and a flag. showWork injects the presenter and the
 * chart view from the estimate component and subscribes once to the screen counter, which logs an
 * analytics event whenever this widget's position is emitted. bindStatistics turns ChartValues
 * into ChartData with two stacked bars, dividers and four labels, and refreshStatistics only marks
 * the shown chart as outdated.
 */
package ru.midavel.controller.estimate.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import ru.midavel.R
import ru.midavel.format.AmountFormatter
import ru.midavel.util.Disposables
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.controller.payment.WorkEstimatePaymentCreateController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.getColorInt
import ru.midavel.presenter.events.WorkWidgetView
import ru.midavel.customer.widget.WorkEstimatePresenter
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.widget.chart.ChartCompositeView
import ru.midavel.ui.widget.chart.data.ChartData
import ru.midavel.ui.widget.chart.data.ChartLabel
import ru.midavel.ui.widget.chart.data.ChartLine
import ru.midavel.ui.widget.chart.data.ChartSubLine
import ru.midavel.ui.widget.chart.data.ChartText
import ru.midavel.ui.widget.chart.data.createDividers
import ru.midavel.util2.setVisible
import io.reactivex.rxkotlin.plusAssign

class WorkWidgetStatisticsController(arguments: Bundle? = null) : EstimateBaseController(arguments), WorkWidgetView {

    companion object {
        private const val ARG_POSITION = "arg_position"
        private const val ARG_CAN_PAID_FOR_WORK = "arg_can_paid_for_work"

        /**
         * Both values go into the arguments Bundle rather than into fields, so a controller
         * rebuilt from its arguments reads the same position and flag.
         */
        fun create(position: Int, canPaidForWork: Boolean): WorkWidgetStatisticsController {
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            args.putBoolean(ARG_CAN_PAID_FOR_WORK, canPaidForWork)
            return WorkWidgetStatisticsController(args)
        }
    }

    /**
     * Position of this widget, matched against the emitted selection positions.
     */
    private val position: Int = arguments?.getInt(ARG_POSITION, -1) ?: -1

    /**
     * Falls back to false when the arguments or the key are missing, which hides the pay button in
     * onPostViewInflate.
     */
    private val canPayForWork: Boolean = arguments?.getBoolean(ARG_CAN_PAID_FOR_WORK, false) ?: false

    lateinit var workWidgetPresenter: WorkEstimatePresenter

    /**
     * Set after the first subscription in showWork and never reset, so later showWork calls add no
     * duplicate analytics subscriptions.
     */
    private var subscribed: Boolean = false

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    lateinit var chartStatisticView: ChartCompositeView

    lateinit var paidForWorkButton: Button

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_estimate_widget_work_statistics, container, false)
    }

    /**
     * Pushes the payment creation screen onto the header router of the enclosing estimate
     * container. If there is no container or no header, the click does nothing.
     */
    private fun onPayForWorkClicked() {
        val estimateContainer = findEstimateContainer()
        val router = estimateContainer?.header
        val controller = WorkEstimatePaymentCreateController.create()
        router?.let {
            val transaction = com.bluelinelabs.conductor.RouterTransaction.with(controller)
            transaction.editTransition()
            router.pushController(transaction)
        }
    }

    /**
     * Disposing here ends the counter subscription, so the logger stops receiving positions once
     * the controller is destroyed.
     */
    override fun onBeforeDestroy() {
        Disposables.disposeQuietly(disposables)
        super.onBeforeDestroy()
    }

    /**
     * paidForWorkButton must already be assigned when this runs, or the lateinit access throws.
     * The click listener is attached only when paying is allowed.
     */
    override fun onPostViewInflate(view: View) {
        if (canPayForWork) {
            paidForWorkButton.setVisible(true)
            paidForWorkButton.setOnClickListener { onPayForWorkClicked() }
        } else {
            paidForWorkButton.setVisible(false)
        }
    }

    /**
     * super.showWork runs first. The presenter and the chart view are then injected from the same
     * component that supplies the screen view used below.
     */
    override fun showWork(estimateComponent: EstimateComponent) {
        super.showWork(estimateComponent)
        estimateComponent.inject(workWidgetPresenter)
        estimateComponent.inject(chartStatisticView)

        val screenInteractor = estimateComponent.screenView()

        // Subscribe only once; logs the analytics event whenever this widget's position is emitted
        if (!subscribed) {
            // With the default position of -1, the filter passes only an emitted -1. Each matching
            // value makes PayForWorkLogger block until the screen's items emit once.
            val disposable = screenInteractor.observeCounter()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .filter { this.position == it }
                    .subscribe(PayForWorkLogger(screenInteractor))
            disposables += disposable
            subscribed = true
        }
    }

    /**
     * Keeps the current data and only asks the chart view to show it as outdated.
     */
    override fun refreshStatistics() {
        chartStatisticView.showOutdatedChart()
    }

    /**
     * Requires an attached activity, because host is taken with !! and every color and string is
     * resolved from it.
     */
    private fun buildChartData(chartValues: ChartValues): ChartData {
        val host = activity!!
        // The scale is the larger of advance plus overall labor cost and maxValue. Advance 100
        // plus overall 400 against maxValue 300 gives 500, while maxValue 800 gives 800.
        val maxValue = Math.max(chartValues.advance + chartValues.overallLaborCost, chartValues.maxValue)
        // The first bar stacks labor cost, planned cost and advance. The second stacks paid work
        // and debt paid, with debt paid dashed in the same color.
        val lines = listOf(
                ChartLine(listOf(
                        ChartSubLine(color = host.getColorInt(R.color.colorAccent),
                                value = chartValues.laborCost),
                        ChartSubLine(color = host.getColorInt(R.color.blue_dark),
                                value = chartValues.plannedCost),
                        ChartSubLine(color = host.getColorInt(R.color.white_84868D),
                                value = chartValues.advance)
                )),
                ChartLine(listOf(
                        ChartSubLine(color = host.getColorInt(R.color.green_3AD3B8),
                                value = chartValues.paidForWork),
                        ChartSubLine(color = host.getColorInt(R.color.green_3AD3B8),
                                value = chartValues.debtPaid,
                                dashed = true)
                )))
        // Dividers get the raw maxValue as the budget but the combined value as the scale, which
        // is the same scale passed to ChartData.
        val dividers = createDividers(host, budget = chartValues.maxValue, scale = maxValue)

        // Each of the four labels pairs a currency-formatted amount with its caption. Receipts
        // appear only as a label and have no sub-line in the bars.
        val labels = mutableListOf(
                ChartLabel(ChartText(host.getColorInt(R.color.colorAccent),
                        host.getString(R.string.value_with_currency,
                                AmountFormatter.formatForTable(chartValues.overallLaborCost),
                                chartValues.currencySign)),
                        host.getString(R.string.chart_label_overall_labor_cost_text)),
                ChartLabel(ChartText(host.getColorInt(R.color.green_2AB96B),
                        host.getString(R.string.value_with_currency,
                                AmountFormatter.formatForTable(chartValues.receipts),
                                chartValues.currencySign)),
                        host.getString(R.string.work_chart_label_receipts_work_text)),
                ChartLabel(ChartText(host.getColorInt(R.color.green_3AD3B8),
                        host.getString(R.string.value_with_currency,
                                AmountFormatter.formatForTable(chartValues.paidForWork),
                                chartValues.currencySign)),
                        host.getString(R.string.work_chart_label_paid_work_text)),
                ChartLabel(ChartText(host.getColorInt(R.color.white_A70),
                        host.getString(R.string.value_with_currency,
                                AmountFormatter.formatForTable(chartValues.debtPaid),
                                chartValues.currencySign)),
                        host.getString(R.string.work_chart_label_debt_paid_work_text)))

        return ChartData(scale = maxValue,
                labels = labels,
                lines = lines,
                dividers = dividers,
                currencySign = chartValues.currencySign)
    }

    override fun bindStatistics(chartValues: ChartValues) {
        val chartData = buildChartData(chartValues)
        chartStatisticView.bindChartData(chartData)
    }

    /**
     * Holds amounts in one currency. currencySign is placed next to every formatted amount in the
     * labels and is also passed to ChartData.
     */
    class ChartValues(val maxValue: Float, val laborCost: Float, val overallLaborCost: Float,
                      val receipts: Float, val paidForWork: Float, val advance: Float,
                      val plannedCost: Float, val debtPaid: Float, val currencySign: String)
}
