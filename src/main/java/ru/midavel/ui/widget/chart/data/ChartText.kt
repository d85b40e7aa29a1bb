/*
 * Pairs a text string with the color int it is given.
 */
package ru.midavel.ui.widget.chart.data

class ChartText(val color: Int, val text: String)
