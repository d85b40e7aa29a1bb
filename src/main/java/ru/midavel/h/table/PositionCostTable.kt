/*
 * Header offering cost and customer cost as switchable columns. Editing goes through a
 * budget-estimate navigator and is allowed only for early statuses or when forced.
 */
package ru.midavel.h.table

import ru.midavel.R
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.ui.estimate.edit2.BudgetEstimateEditNavigator
import ru.midavel.ui.estimate.edit2.EditNavigator
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.provider.TableSettings

class PositionCostTable : TableSettings {

    override val headerModel = TableHeaderModel(
        titleResId = R.string.table_position,
        switchingColumns = arrayListOf(
            SwitchingColumn(0, R.string.table_cost),
            SwitchingColumn(1, R.string.table_customer_cost)
        )
    )

    /**
     * The getter builds a new navigator on every read.
     */
    override val editNavigator: EditNavigator
        get() = BudgetEstimateEditNavigator()

    /**
     * Roles play no part here. The result is true when force is set or the status is DRAFT or
     * ON_AGREEMENT, so a null status with force false yields false.
     */
    override fun isEditable(status: EstimateStatus?, roles: List<Role>?, force: Boolean) =
        (status != null && (status == EstimateStatus.DRAFT || status == EstimateStatus.ON_AGREEMENT))
                || force

    companion object
}
