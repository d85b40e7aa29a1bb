/*
 * Receipt header with a sum value column and no position number symbol, built lazily on first
 * access.
 */
package ru.midavel.h.table

import ru.midavel.R
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.provider.TableSettings

class ReceiptTable : TableSettings {

    override val headerModel: TableHeaderModel by lazy {
        TableHeaderModel(
            titleResId = R.string.receipt,
            valueColumnResId = R.string.sum,
            showPositionNumberSymbol = false
        )
    }
}
