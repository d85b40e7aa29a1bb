/*
 * Header cell whose text is a string resource; colorRes -1 keeps the layout color.
 */
package ru.midavel.ui.widget.table.cell

class ColumnNameCell(val textRes: Int, val colorRes: Int = -1) : Cell()
