/*
 * Builds chart input data: an empty ChartData placeholder, and the list of dividers for a given
 * scale and budget, each divider carrying a color, label text and value.
 */
package ru.midavel.ui.widget.chart.data

import android.content.Context
import ru.midavel.R
import ru.midavel.mapping.getColorInt
import kotlin.math.roundToInt

fun emptyChartData(): ChartData = ChartData(
    scale = 0f,
    labels = emptyList(),
    lines = emptyList(),
    dividers = emptyList(),
    currencySign = ""
)

fun createDividers(context: Context, budget: Float, scale: Float): List<ChartDivider> {

    // The highlighted red divider comes first, with the budget text but placed at the full scale
    // value.
    return mutableListOf(
        ChartDivider(
            getColorInt(context, R.color.red),
            context.getString(R.string.chart_budget_text),
            scale,
            highlighted = true
        )
    ).apply {

        // Adds the 25%, 50% and 75% marks; with scale 200, their values are 50, 100 and 150.
        for(i in 25..75 step 25) {
            add(
                ChartDivider(
                    getColorInt(context, R.color.white_A40),
                    "$i%",
                    i * scale / 100
                )
            )
        }

        // A budget equal to scale already sits on the first divider; otherwise budget 150 on scale
        // 200 adds a "75%" divider at 150.
        if (scale != budget) {
            add(
                ChartDivider(
                    getColorInt(context, R.color.white_A40),
                    "${(budget * 100 / scale).roundToInt()}%",
                    budget
                )
            )
        }

    }
}
