/*
 * The whole table as ordered rows, where the first row sets the column count.
 */
package ru.midavel.ui.widget.table.cell

class TableData(val rows: List<TableRow>)
