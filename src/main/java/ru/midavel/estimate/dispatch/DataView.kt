/*
 * Moxy view contract that shows data by purchase kind, costed records as id and text pairs,
 * labels, and loading or empty states.
 */
package ru.midavel.estimate.dispatch

import com.arellomobile.mvp.MvpView
import ru.midavel.h.purchase.PurchaseKind

interface DataView : MvpView {
    fun showData(name: Long, kind: PurchaseKind)
    fun showRecords(cost: String, name: Long?, records: List<Pair<Long, String>>)
    fun showLabels(labels: Map<Int, String>)
    fun startLoading()
    fun showEmpty()
    fun stopLoading()
}
