/*
 * Rx helpers for estimate data: they pick one row by id out of a table stream, unwrap results that
 * carry data, and zip a list of Singles into one list.
 */
package ru.midavel.data.mapping

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.midavel.data.exception.UnknownTypeException
import ru.midavel.data.Result
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.RowKind

internal fun Observable<List<EstimateTableRow>>.filterByRowId(rowId: Long?): Observable<EstimateTableRow> {
    // A null rowId filters out every emission, so nothing is emitted. Groups expand one level into
    // their children, and an UNKNOWN row ends the stream with an error.
    return filter { rowId != null }
            .flatMapIterable { rows -> rows }
            .flatMap { row ->
                when (row.type) {
                    RowKind.GROUP, RowKind.GROUP_FOR_EXTRA_VALUES -> Observable.fromIterable(row.childs)
                    RowKind.ROW -> Observable.just(row)
                    RowKind.UNKNOWN -> throw UnknownTypeException()
                }
            }
            .filter { row -> rowId != null && row.id == rowId }
}

internal fun <T : Any> Observable<Result<T>>.filterEstimates(): Observable<T> {
    return filter { it.data != null }
            .map { it.data!! }
}

/**
 * Each value is wrapped in a one-element list and the wrapped Singles are zipped pairwise, so [a,
 * b, c] yields listOf(a, b, c). An empty list makes reduce throw.
 */
internal fun <T : Any> List<Single<out T>>.combineSingles() = map { it.map { single -> listOf(single) } }
        .reduce { acc, single -> acc.zipWith(single, BiFunction { t1, t2 -> t1 + t2 }) }
