/*
 * Shows one chart label as two vertically stacked texts, recoloring only the primary one with the
 * label's own color.
 */
package ru.midavel.ui.widget.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ru.midavel.R
import ru.midavel.ui.widget.chart.data.ChartLabel

class ChartLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val primaryText: TextView
    private var secondaryText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chart_label, this, true)
        primaryText = findViewById(R.id.primary_text)
        secondaryText = findViewById(R.id.secondary_text)
        // Setting params here means a plain addView, as in ChartCompositeView.bindChartData, keeps
        // them; weight 1 lets labels split space evenly when the parent is a LinearLayout.
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
        }
        orientation = VERTICAL
    }

    fun bind(chartLabel: ChartLabel) {
        primaryText.text = chartLabel.primaryText.text
        primaryText.setTextColor(chartLabel.primaryText.color)
        secondaryText.text = chartLabel.secondaryText
    }
}
