/*
 * Callback through which a table header reports the column picked in its spinner.
 */
package ru.midavel.ui.widget

import ru.midavel.estimate.table.SwitchingColumn

interface ColumnsSelectedListener {
    fun onColumnSelected(column: SwitchingColumn)
}
