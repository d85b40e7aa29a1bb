/*
 * Combines the progress and confirm view contracts with a title and calls to show or hide loading.
 */
package ru.midavel.presenter.events

import ru.midavel.view.ConfirmView
import ru.midavel.view.ProgressView

interface PaymentView : ProgressView, ConfirmView {
    fun showTitle(title: String)
    fun showLoading()
    fun hideLoading()
}
