/*
 * Table settings whose header shows a position title plus four switchable value columns; the
 * header model is built once on first access and then reused.
 */
package ru.midavel.h.table

import ru.midavel.R
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.provider.TableSettings

class BudgetTable : TableSettings {

    override val headerModel: TableHeaderModel by lazy {
        TableHeaderModel(
            titleResId = R.string.table_position,
            switchingColumns = arrayListOf(
                SwitchingColumn(3, R.string.table_purchase),
                SwitchingColumn(0, R.string.purchase_table_header_budget_amount),
                SwitchingColumn(2, R.string.table_budget),
                SwitchingColumn(4, R.string.table_remain)
            )
        )
    }

    companion object
}
