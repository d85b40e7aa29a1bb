/*
 * Declares a stream of header rows, a row count and an insert that completes without a value; the
 * insert's date may be null.
 */
package ru.midavel.repository.sync.table

import io.reactivex.Observable
import io.reactivex.Completable
import ru.midavel.data.CalendarDate
import ru.midavel.d.e.p.estimate.EstimateTableRow

interface RowSource {

    fun observeHeaders(): Observable<List<EstimateTableRow>>
    val count: Long

    object Holder

    fun insertRow(
        name: String,
        unit: String,
        price: Float,
        amount: Float,
        sort: Long,
        date: CalendarDate?
    ): Completable
}
