/*
 * Shows an estimate's purchase statistics as one stacked chart line with dividers and three value
 * labels, and logs an analytics event when this widget's page is selected. The presenter reaches
 * the view through bindStatistics, which turns ChartValues into ChartData, and through
 * refreshStatistics, which marks the chart as outdated. injectComponent injects the presenter and
 * the chart view and subscribes once to the screen's selected-position counter. onBeforeDestroy
 * disposes of that subscription. The page position comes from the bundle that create writes.
 */
package ru.midavel.controller.estimate.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlin.math.max
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.customer.widget.PurchaseEstimatePresenter
import ru.midavel.format.AmountFormatter
import ru.midavel.mapping.getColorInt
import ru.midavel.presenter.events.PurchaseWidgetView
import ru.midavel.ui.widget.chart.ChartCompositeView
import ru.midavel.ui.widget.chart.data.ChartData
import ru.midavel.ui.widget.chart.data.ChartDivider
import ru.midavel.ui.widget.chart.data.ChartLabel
import ru.midavel.ui.widget.chart.data.ChartLine
import ru.midavel.ui.widget.chart.data.ChartSubLine
import ru.midavel.ui.widget.chart.data.ChartText
import ru.midavel.ui.widget.chart.data.createDividers
import ru.midavel.util2.AnalyticsLogger

class PurchaseWidgetStatisticController(bundle: Bundle? = null) : EstimateBaseController(bundle), PurchaseWidgetView {

    @Inject
    lateinit var purchaseWidgetPresenter: PurchaseEstimatePresenter

    @BindView(R.id.chartStatisticView)
    lateinit var chartStatisticView: ChartCompositeView

    private var subscription: Disposable? = null
    /**
     * Page index of this widget, compared with each selected position from the counter; a missing
     * bundle or key gives -1.
     */
    private val position: Int = bundle?.getInt(ARG_POSITION, -1) ?: -1

    companion object {

        private const val ARG_POSITION = "arg_position"

        /**
         * Stores the page position in the arguments bundle, so the constructor reads it back into
         * position, including after the controller is recreated from its bundle.
         */
        fun create(position: Int) = PurchaseWidgetStatisticController(Bundle().apply {
            putInt(ARG_POSITION, position)
        })

        /**
         * The chart values from the estimate's purchase figures: the basic cost is the budget,
         * the overall material cost what was purchased, of which the basic purchase cost was
         * paid within the budget and the excess cost above it.
         */
        fun PurchaseStatistics(
                basicCost: Float,
                overallMaterialCost: Float,
                basicRemainCost: Float,
                basicPurchaseCost: Float,
                excessCost: Float,
                currencySign: String
        ) = ChartValues(
                budget = basicCost,
                purchased = overallMaterialCost,
                remaining = basicRemainCost,
                paid = basicPurchaseCost,
                estimated = excessCost,
                currencySign = currencySign)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()

        // Ends the analytics subscription made in injectComponent, so selections after destruction
        // are no longer logged.
        subscription?.dispose()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_estimate_widget_purchase_statistic, container, false)

    override fun refreshStatistics() {
        // Only flags the chart view; new values reach it later through bindStatistics.
        chartStatisticView.showOutdatedChart()
    }

    override fun bindStatistics(chartValues: ChartValues) {
        chartStatisticView.bindChartData(buildChartData(chartValues))
    }

    override fun injectComponent(estimateComponent: EstimateComponent) {
        estimateComponent.inject(purchaseWidgetPresenter)
        estimateComponent.inject(chartStatisticView)
        // Logs an analytics event whenever the page of this widget gets selected
        if (subscription == null) {
            // Positions are handled on the computation scheduler, and only those equal to this
            // widget's position reach the logger; with -1 from a missing bundle, only an emitted
            // -1 would match.
            subscription = estimateComponent.screenView().observeCounter()
                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                    .filter { selectedPosition -> selectedPosition == position }
                    .subscribe(PurchaseChartLogger)
        }
    }

    private fun buildChartData(chartValues: ChartValues): ChartData {
        // Throws if the controller is not attached to an activity, because the context is needed
        // for colors and strings.
        val context = activity!!

        // The full scale is the larger of purchased plus remaining and the budget: budget 100,
        // purchased 80 and remaining 30 give 110, so a total above budget sets the scale.
        val chartPartsCount = max(chartValues.purchased + chartValues.remaining, chartValues.budget)

        // One stacked line with segments in this order: paid, estimated (the excess cost from
        // PurchaseStatistics) and remaining, each with its own color.
        val line = ChartLine(listOf(
                ChartSubLine(context.getColorInt(R.color.green_0CAC83), chartValues.paid),
                ChartSubLine(context.getColorInt(R.color.green_238272), chartValues.estimated),
                ChartSubLine(context.getColorInt(R.color.white_84868D), chartValues.remaining)
        ))

        // Dividers come from the budget, measured against the same full scale that ChartData
        // receives.
        val dividers: List<ChartDivider> = createDividers(context, chartValues.budget, chartPartsCount)

        // Three labels: purchased, remaining and budget. Each amount is formatted by
        // AmountFormatter.formatForTable and joined with the currency sign through
        // value_with_currency; only the purchased amount is colored green.
        val labels: List<ChartLabel> = listOf(
                ChartLabel(
                        primaryText = ChartText(
                                color = context.getColorInt(R.color.green_3AD3B8),
                                text = context.getString(R.string.value_with_currency,
                                        AmountFormatter.formatForTable(chartValues.purchased),
                                        chartValues.currencySign)
                        ),
                        secondaryText = context.getString(R.string.purchase_chart_label_purchased_text)
                ),
                ChartLabel(
                        primaryText = ChartText(
                                color = context.getColorInt(R.color.white),
                                text = context.getString(R.string.value_with_currency,
                                        AmountFormatter.formatForTable(chartValues.remaining),
                                        chartValues.currencySign)
                        ),
                        secondaryText = context.getString(R.string.purchase_chart_label_remained_text)
                ),
                ChartLabel(
                        primaryText = ChartText(
                                color = context.getColorInt(R.color.white),
                                text = context.getString(R.string.value_with_currency,
                                        AmountFormatter.formatForTable(chartValues.budget),
                                        chartValues.currencySign)
                        ),
                        secondaryText = context.getString(R.string.chart_budget_text)
                )
        )

        return ChartData(chartPartsCount, labels, listOf(line), dividers, chartValues.currencySign)
    }

    private object PurchaseChartLogger : Consumer<Int> {
        /**
         * The emitted position is ignored, because the upstream filter already limits events to
         * this widget's page.
         */
        override fun accept(integer: Int) {
            AnalyticsLogger.logEvent("Estimate Purchase Chart")
        }
    }

    /**
     * Plain holder of the amounts and currency sign that the presenter passes to bindStatistics.
     */
    class ChartValues(val budget: Float,
                      val purchased: Float,
                      val remaining: Float,
                      val paid: Float,
                      val estimated: Float,
                      val currencySign: String)
}
