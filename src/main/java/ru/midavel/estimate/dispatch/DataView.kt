package ru.midavel.estimate.dispatch

import app.registry.f_2
import ru.midavel.h.purchase.PurchaseKind

interface DataView : f_2 {
    fun showData(name: Long, kind: PurchaseKind)
    /**
     * name may be null here, unlike in showData, where it is required.
     */
    fun showRecords(cost: String, name: Long?, records: List<Pair<Long, String>>)
    fun showLabels(labels: Map<Int, String>)
    fun startLoading()
    fun showEmpty()
    fun stopLoading()
}
