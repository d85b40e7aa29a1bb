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

    val headerModel: TableHeaderModel

    fun isEditable(status: EstimateStatus?, roles: List<Role>?, force: Boolean): Boolean = false

    val isSwitchable: Boolean get() = true

    val isEnabled: Boolean get() = true

    /** Whether the table scrolls to its top on the first load: the same flag as isEnabled. */
    val isScrollToTopOnLoad: Boolean get() = isEnabled

    val editNavigator: EditNavigator? get() = null
}
