package ru.midavel.ui.widget.table.cell

/**
 * Empty cell that won't draw anything - used as placeholder
 */
object SpacerCell : Cell()
