/*
 * Moxy view contract for a two-step dialog with a title, a cancelable flag, progress, text and an
 * error display.
 */
package ru.midavel.estimate.dispatch

import com.arellomobile.mvp.MvpView

interface DialogView : MvpView {
    fun showFirstStep()
    fun showSecondStep()
    fun showError()
    fun setTitle(title: String)
    fun setCancelable(cancelable: Boolean)
    fun close()
    fun showProgress()
    fun showText(text: String)
    fun hideProgress()
}
