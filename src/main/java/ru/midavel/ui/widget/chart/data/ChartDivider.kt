/*
 * Marks one value on the chart with a color and text; highlighted defaults to false.
 */
package ru.midavel.ui.widget.chart.data

class ChartDivider(
    val color: Int,
    val text: String,
    val value: Float,
    val highlighted: Boolean = false
)
