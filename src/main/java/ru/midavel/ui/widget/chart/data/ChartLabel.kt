/*
 * Pairs a colored primary text with a plain secondary string.
 */
package ru.midavel.ui.widget.chart.data

class ChartLabel(val primaryText: ChartText, val secondaryText: String)
