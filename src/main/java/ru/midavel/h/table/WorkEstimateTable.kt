/*
 * Work counterpart of the purchase estimate settings: the same budget cost header and a work
 * over-budget navigator. Editing is allowed only when the estimate is in work and the roles hold
 * the edit-work permission.
 */
package ru.midavel.h.table

import ru.midavel.R
import ru.midavel.estimate.EstimateStatus
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.format.hasPermission
import ru.midavel.ui.estimate.edit2.EditNavigator
import ru.midavel.ui.estimate.edit2.WorkOverBudgetEditNavigator
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.provider.TableSettings

internal class WorkEstimateTable : TableSettings {

    override val headerModel: TableHeaderModel
        get() = TableHeaderModel(
            titleResId = R.string.table_position,
            valueColumnResId = R.string.purchase_table_header_budget_cost
        )

    override val editNavigator: EditNavigator
        get() = WorkOverBudgetEditNavigator()

    override fun isEditable(
        status: EstimateStatus?,
        roles: List<Role>?,
        force: Boolean
    ): Boolean {
        // Both conditions must hold. A null status or null roles gives false, and force does not
        // override either check.
        return EstimateStatus.IN_WORK == status &&
                roles?.hasPermission(Permissions.EDIT_WORK_ESTIMATE) == true
    }
}
