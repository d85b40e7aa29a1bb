/*
 * Holds one colored value within a line, solid unless dashed is set.
 */
package ru.midavel.ui.widget.chart.data

class ChartSubLine(val color: Int, val value: Float, val dashed: Boolean = false)
