/*
 * Literal text cell; bold only raises its column weight to 1.2, and colorRes -1 keeps the default
 * color.
 */
package ru.midavel.ui.widget.table.cell

class TextCell(val text: String, val bold: Boolean = false, val colorRes: Int = -1) : Cell()
