/*
 * View contract for showing a message and being notified of a confirmation.
 */
package ru.midavel.view

import com.arellomobile.mvp.MvpView

interface ConfirmView : MvpView {
    fun showMessage(message: String)

    fun onConfirmed()
}
