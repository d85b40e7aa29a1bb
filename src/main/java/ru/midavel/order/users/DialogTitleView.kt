/*
 * A base view contract for a dialog with a title, a visibility toggle, a shown item and a close
 * call.
 */
package ru.midavel.order.users

import ru.midavel.controller.base.BaseView
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role

interface DialogTitleView : BaseView {
    fun showDialogTitle(title: String)

    fun setDialogVisible(visible: Boolean)

    /**
     * Both arguments are nullable here, unlike the Role and section parameters in DialogHintView,
     * DialogListView and DialogMessageView.
     */
    fun showDialogItem(item: Role?, section: EstimateSection?)

    fun closeDialog()
}
