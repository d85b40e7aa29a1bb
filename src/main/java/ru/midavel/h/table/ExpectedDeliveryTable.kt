/*
 * Single-column header for expected delivery dates, with the position number symbol hidden; the
 * table also reports itself as not switchable.
 */
package ru.midavel.h.table

import ru.midavel.R
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.provider.TableSettings

class ExpectedDeliveryTable : TableSettings {

    override val headerModel = TableHeaderModel(
        titleResId = R.string.table_position,
        valueColumnResId = R.string.table_expected_delivery_date,
        showPositionNumberSymbol = false,
    )

    override val isSwitchable: Boolean
        get() = false
}
