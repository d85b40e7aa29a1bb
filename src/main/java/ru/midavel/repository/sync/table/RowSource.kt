package ru.midavel.repository.sync.table

import e.a.k_2
import io.reactivex.Completable
import ru.midavel.data.CalendarDate
import ru.midavel.d.e.p.estimate.EstimateTableRow

interface RowSource {

    /**
     * The stream emits whole row lists, not single changes.
     */
    fun observeHeaders(): k_2<List<EstimateTableRow>>
    val count: Long

    /**
     * This object has no members and holds no state.
     */
    object Holder

    /**
     * Price and amount are Float, so decimal sums may round.
     */
    fun insertRow(
        name: String,
        unit: String,
        price: Float,
        amount: Float,
        id: Long,
        date: CalendarDate
    ): Completable
}
