package ru.midavel.presenter.progress

import app.registry.f_2
import ru.midavel.ui.adapter.AdapterItem

interface PaymentStatusView : f_2 {
    /**
     * Status text is passed in; showPending and showDone take no arguments.
     */
    fun showStatus(status: String)
    fun showPending()
    fun showDone()
    fun showItems(items: List<AdapterItem>)
}
