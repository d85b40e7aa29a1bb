/*
 * Hosts a bar chart, a row of label views and an outdated-data notice, inflating its own layout
 * and binding all three on construction. bindChartData hands the data to the chart and rebuilds
 * the labels. A refresh click goes to the repository mapped to the current screen's kind.
 */
package ru.midavel.ui.widget.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate2.ScreenView
import ru.midavel.repository.sync.RefreshListener
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.ui.widget.chart.data.ChartData
import ru.midavel.util2.setVisible

class ChartCompositeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.chart_view)
    lateinit var chartView: ChartView
    @BindView(R.id.chart_labels_container)
    lateinit var chartLabelsContainer: ViewGroup
    @BindView(R.id.outdated_chart)
    lateinit var outdatedChartView: ViewGroup

    lateinit var estimateScreenInteractor: ScreenView
    /**
     * Both lateinit properties must be assigned before onRefreshButtonClick runs, or reading them
     * throws.
     */
    lateinit var estimateInteractorMap: Map<EstimateSection, RefreshableRepository<*>>

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chart_composite, this, true)
        ButterKnife.bind(this)
    }

    fun bindChartData(chartData: ChartData) {
        chartView.chartData = chartData
        // Clearing first keeps repeated binds from piling up labels; one label view is then added
        // per entry, in list order.
        chartLabelsContainer.removeAllViews()
        chartData.labels.forEach {
            val labelView = ChartLabelView(context)
            labelView.bind(it)
            chartLabelsContainer.addView(labelView)
        }
    }

    fun showOutdatedChart() {
        outdatedChartView.setVisible(true)
    }

    /**
     * Does nothing when no repository is mapped to the kind, or when the mapped one is not a
     * RefreshListener.
     */
    fun onRefreshButtonClick() {
        (estimateInteractorMap[estimateScreenInteractor.getKind()] as? RefreshListener)
            ?.onRefresh()
    }
}
