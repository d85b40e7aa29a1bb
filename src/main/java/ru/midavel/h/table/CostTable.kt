/*
 * Fixed header with a position title and a single cost value column, created with each instance.
 */
package ru.midavel.h.table

import ru.midavel.R
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.provider.TableSettings

class CostTable : TableSettings {

    override val headerModel = TableHeaderModel(
        titleResId = R.string.table_position,
        valueColumnResId = R.string.cost,
    )
}
