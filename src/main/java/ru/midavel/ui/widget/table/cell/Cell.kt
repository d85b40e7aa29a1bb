/*
 * Sealed base of every cell kind that TableCompositeView can draw.
 */
package ru.midavel.ui.widget.table.cell

sealed class Cell
