/*
 * Total-row value taken from a string resource and shown with the total layout.
 */
package ru.midavel.ui.widget.table.cell

class TotalCell(val textRes: Int) : Cell()
