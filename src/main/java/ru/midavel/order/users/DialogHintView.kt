/*
 * A base view contract for a dialog that shows a hint and a footer, toggles a busy state, and
 * updates one item given by a Role within an EstimateSection.
 */
package ru.midavel.order.users

import ru.midavel.controller.base.BaseView
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role

interface DialogHintView : BaseView {
    fun showDialogHint(hint: String)

    fun setDialogBusy(enabled: Boolean)

    /**
     * The item is identified by its Role together with the EstimateSection it belongs to.
     */
    fun updateDialogItem(item: Role, section: EstimateSection)

    fun showDialogFooter(footer: String)
}
