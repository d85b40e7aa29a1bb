/*
 * Header settings with a position title and two switchable columns: customer fact cost carrying 0,
 * then customer plan cost carrying 1.
 */
package ru.midavel.h.table

import ru.midavel.R
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.provider.TableSettings

class CustomerFactPlanTable(tableType: EstimateTableType) : TableSettings {

    /**
     * Built eagerly when the object is constructed, unlike the lazy headers in some sibling
     * tables.
     */
    override val headerModel = TableHeaderModel(
        titleResId = R.string.table_position,
        switchingColumns = arrayListOf(
            SwitchingColumn(0, R.string.table_customer_fact_cost),
            SwitchingColumn(1, R.string.table_customer_plan_cost)
        )
    )

    companion object
}
