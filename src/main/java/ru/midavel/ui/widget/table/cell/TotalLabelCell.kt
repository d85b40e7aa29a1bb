/*
 * Total-row label given as literal text and shown with the total layout.
 */
package ru.midavel.ui.widget.table.cell

class TotalLabelCell(val text: String) : Cell()
