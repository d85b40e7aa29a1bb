/*
 * View contract for a receipt screen that lists receipt positions, with title, loading and empty
 * states and a call to close it.
 */
package ru.midavel.view

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.list.estimate.receipt.ReceiptPositionItem

interface ReceiptView : MvpView {
    companion object
    fun showReceiptTitle(name: String)

    fun showReceiptList(items: List<ReceiptPositionItem>)

    fun showReceipts()

    fun showEmptyReceipts()

    fun showLoading()

    fun close()
}
