/*
 * Holds one chart line as an ordered list of its sub-lines.
 */
package ru.midavel.ui.widget.chart.data

class ChartLine(val subLines: List<ChartSubLine>)
