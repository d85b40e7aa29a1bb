package ru.midavel.ui.widget.table.cell

/**
 * Used for summary table with values that need to be colored
 */
class SummaryCell(val textRes: Int, val colorRes: Int) : Cell()
