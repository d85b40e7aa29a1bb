/*
 * Moxy view contract that shows a nullable status, pending or done states, and adapter items.
 */
package ru.midavel.presenter.progress

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.adapter.AdapterItem

interface PaymentStatusView : MvpView {
    fun showStatus(status: String?)
    fun showPending()
    fun showDone()
    fun showItems(items: List<AdapterItem>)
}
