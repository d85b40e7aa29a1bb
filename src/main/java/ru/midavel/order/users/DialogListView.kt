/*
 * A base view contract for a dialog listing users. It shows a header, toggles loading, replaces
 * the whole user list, and shows a single entry for a user with a Role and section. It also
 * removes, selects and deselects items by Role.
 */
package ru.midavel.order.users

import ru.midavel.controller.base.BaseView
import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role

interface DialogListView : BaseView {
    fun showDialogHeader(header: String)

    fun setDialogLoading(loading: Boolean)

    fun removeDialogItem(role: Role)

    /**
     * The entry pairs a User with the Role and EstimateSection it is shown under.
     */
    fun showDialogEntry(item: User, role: Role, section: EstimateSection)

    fun replaceDialogItems(items: List<User>)

    fun selectDialogItem(item: Role, section: EstimateSection)

    /**
     * This takes the same Role and section pair as selectDialogItem.
     */
    fun deselectDialogItem(item: Role, section: EstimateSection)
}
