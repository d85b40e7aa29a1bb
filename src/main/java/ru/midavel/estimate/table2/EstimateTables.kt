package ru.midavel.estimate.table2

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import ru.midavel.data.Result
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.estimate.table.Table as TableItems

/**
 * Rebuilds the table each time the selected column or the estimate data changes.
 * The error and loading state of the estimate data are carried over.
 */
fun <T> mapEstimateTable(
    selectedColumnObservable: Observable<SwitchingColumn>,
    estimateDataObservable: Observable<Result<T>>,
    tableMapper: (T?, SwitchingColumn) -> TableItems?
): Observable<Result<TableItems>> {
    return combineSelectedColumnWithEstimate(selectedColumnObservable, estimateDataObservable)
        .map {
            val (selectedColumn, data) = it
            // The mapper may receive a null value, for example while loading or on error; the
            // error and loading flags are passed through unchanged.
            Result(tableMapper.invoke(data.value, selectedColumn), data.error, data.loading)
        }
}

fun <T> combineSelectedColumnWithEstimate(
    selectedColumnObservable: Observable<SwitchingColumn>,
    estimateDataObservable: Observable<Result<T>>
): Observable<Pair<SwitchingColumn, Result<T>>> {
    // Nothing is emitted until both sources have produced a value; after that, each new value from
    // either source is paired with the latest value of the other.
    return Observable.combineLatest(
        selectedColumnObservable,
        estimateDataObservable,
        BiFunction { selectedColumn: SwitchingColumn, estimateData: Result<T> ->
            selectedColumn to estimateData
        }
    )
}

/** The table mapping of this file, for callers that reach it through EstimateTables. */
object EstimateTables {
    fun <T> mapEstimateTable(
        selectedColumnObservable: Observable<SwitchingColumn>,
        estimateDataObservable: Observable<Result<T>>,
        tableMapper: (T?, SwitchingColumn) -> TableItems?
    ): Observable<Result<TableItems>> =
        ru.midavel.estimate.table2.mapEstimateTable(selectedColumnObservable, estimateDataObservable, tableMapper)
}
