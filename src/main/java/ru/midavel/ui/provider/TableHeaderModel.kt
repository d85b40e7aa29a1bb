/*
 * Serializable header settings for a table. They hold the title and value-column strings, the
 * columns that can be switched, and whether the position number symbol is shown.
 */
package ru.midavel.ui.provider

import androidx.annotation.StringRes
import ru.midavel.estimate.table.SwitchingColumn
import java.io.Serializable

data class TableHeaderModel(
    @StringRes val titleResId: Int = 0,
    @StringRes val valueColumnResId: Int = 0,
    val switchingColumns: List<SwitchingColumn> = emptyList(),
    val showPositionNumberSymbol: Boolean = true
) : Serializable {
    val hasSwitchingColumns: Boolean
        get() = switchingColumns.isNotEmpty()
}
