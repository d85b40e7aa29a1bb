/*
 * Holds everything one chart needs: scale, labels, lines, dividers and currency sign.
 */
package ru.midavel.ui.widget.chart.data

class ChartData(
    val scale: Float,
    val labels: List<ChartLabel>,
    val lines: List<ChartLine>,
    val dividers: List<ChartDivider>,
    val currencySign: String
)
