/*
 * A base view contract for a dialog that shows a message and a list of users, toggles enabled, and
 * opens or confirms an item given by a Role and EstimateSection.
 */
package ru.midavel.order.users

import ru.midavel.controller.base.BaseView
import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role

interface DialogMessageView : BaseView {
    fun showDialogMessage(message: String)

    fun setDialogEnabled(enabled: Boolean)

    fun showDialogItems(items: List<User>)

    /**
     * openDialogItem and confirmDialogItem take the same Role and section pair.
     */
    fun openDialogItem(item: Role, section: EstimateSection)

    fun confirmDialogItem(item: Role, section: EstimateSection)
}
