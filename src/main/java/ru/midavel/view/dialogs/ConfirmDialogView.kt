/*
 * View contract for a confirmation dialog that can be shown and dismissed and whose confirm text
 * and enabled state can be set.
 */
package ru.midavel.view.dialogs

import ru.midavel.controller.base.BaseView

interface ConfirmDialogView : BaseView {

    fun showConfirmDialog()

    fun dismissConfirmDialog()

    fun setConfirmText(text: String)

    fun setConfirmEnabled(enabled: Boolean)
}
