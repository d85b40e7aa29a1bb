/*
 * View contract for an input dialog with progress and value controls; hint, title and error accept
 * null, while the input value does not.
 */
package ru.midavel.view.dialogs

import ru.midavel.controller.base.BaseView

interface InputDialogView : BaseView {

    fun showInputDialog()

    fun setInputHint(hint: String?)

    fun setProgressShown(shown: Boolean)

    fun setInputValue(value: String)

    fun setInputTitle(title: String?)

    fun setInputError(error: String?)
}
