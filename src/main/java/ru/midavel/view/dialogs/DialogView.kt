/*
 * View contract for a general dialog that a presenter opens, dismisses and confirms. It also
 * covers progress, messages, an error state, title and content texts, and enabled and cancelable
 * flags.
 */
package ru.midavel.view.dialogs

import ru.midavel.controller.base.BaseView

interface DialogView : BaseView {

    fun showDialog()

    fun dismissDialog()

    fun showDialogProgress()

    fun hideDialogProgress()

    fun confirmDialog()

    fun showDialogMessage(message: String)

    fun showDialogError()

    fun hideDialogError()

    fun setDialogEnabled(enabled: Boolean)

    fun setDialogCancelable(cancelable: Boolean)

    fun showDialogTexts(title: String, content: String)
}
