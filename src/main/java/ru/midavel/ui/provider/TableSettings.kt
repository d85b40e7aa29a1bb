package ru.midavel.ui.provider

import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role
import ru.midavel.ui.estimate.edit2.EditNavigator

interface TableSettings {

    /**
     * Editing is refused unless an implementation overrides this.
     */
    fun canEdit(
        estimateStatus: EstimateStatus,
        role: List<Role>,
        hasSubcon: Boolean
    ): Boolean = false

    fun getHeaderModel(): TableHeaderModel

    val isEnabled: Boolean get() = true

    val editNavigator: EditNavigator? get() = null
}
