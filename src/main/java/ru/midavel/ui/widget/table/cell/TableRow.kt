package ru.midavel.ui.widget.table.cell

/**
 * Holds list of table cells forming row
 *
 * All the rows should have the same size
 */
class TableRow(val cells: List<Cell>)
