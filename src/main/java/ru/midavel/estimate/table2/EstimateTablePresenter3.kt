/*
 * Turns an estimate's work steps into a table model for the column the user has chosen, and
 * publishes it for the UI to observe. During construction the presenter subscribes to
 * `mapEstimateTable`, which pairs the latest column from `selectedColumnRelay` with the latest
 * interactor state. The mapping runs on the io scheduler, and each result goes on the main thread
 * into `resultSubject`, which `observeCells` exposes. Each rebuild emits a header per step, then
 * that step's grouped rows and subtotal, and a single budget total at the end. No table is emitted
 * until `setColumn` has been called, because `combineLatest` waits for both sources.
 */
package ru.midavel.estimate.table2

import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.format.AmountFormatter
import ru.midavel.data.Result
import ru.midavel.estimate.EstimateEditState
import ru.midavel.d.e.p.estimate.EstimateStep
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.getValue
import ru.midavel.core.model.estimate.getWorkRemain
import ru.midavel.core.model.estimate.isClosed
import ru.midavel.core.model.estimate.isWorkFit
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.StatusColor
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.TableHeaderRow
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.estimate.table.TableRow
import ru.midavel.estimate.table.TableValue
import ru.midavel.estimate.table.newRowId
import ru.midavel.repository.sync.table.TableSource
import ru.midavel.ui.subcontractors.SubcontractorItemMapper
import ru.midavel.estimate2.RefuseWorkLabels
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.ui.provider.mapping.TableRowsBuilder
import ru.midavel.d.e.p.estimate.value

class EstimateTablePresenter3(private val estimateInteractor: WorkEstimatePresenter) : TableSource {

    /**
     * As a `BehaviorSubject`, it replays the latest table or error to each new subscriber, such as
     * a screen that reattaches.
     */
    private val resultSubject: Subject<Result<TableItems>> = BehaviorSubject.create()
    /**
     * `column` reads this relay, so it is null until the first `setColumn` call.
     */
    private val selectedColumnRelay: BehaviorRelay<SwitchingColumn> = BehaviorRelay.create()

    // Column ids for which group rows show the summed cost of their children
    private val sectionTypes = listOf(1, 2)

    /**
     * Assigned in `init` and disposed in `clear`, which ends the table pipeline.
     */
    private var disposable: Disposable? = null

    init {
        // When the mapping throws, for example for a column id other than 1, 2 or 3, Rx terminates
        // this subscription. Later column or data changes then produce no new tables.
        this.disposable = mapEstimateTable(
            selectedColumnObservable = selectedColumnRelay,
            estimateDataObservable = estimateInteractor.observeState(),
            tableMapper = ::mapData
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                observeCells()::onNext,
                Consumer { t ->
                    timber.log.Timber.e(t)
                    // The error is wrapped in a `Result` and not passed to `onError`, so the
                    // subject stays open and observers see it as ordinary data.
                    observeCells().onNext(Result(error = t))
                }
            )
    }

    override fun observeCells(): Subject<Result<TableItems>> = resultSubject

    override val column: SwitchingColumn? get() = selectedColumnRelay.value

    /**
     * A row that is not closed gets no color. A closed row is green only when `isWorkFit` returns
     * exactly true, and red for false or null.
     */
    private fun costStatusFor(row: EstimateTableRow): StatusColor {
        if (row.isClosed().not()) return StatusColor.NONE

        if (row.isWorkFit() == true) return StatusColor.GREEN

        return StatusColor.RED
    }

    /**
     * The budget total exists only for columns 1 and 2, read from the site info under the same key
     * as the step subtotals. For column 3 it is an empty list.
     */
    private fun budgetTotalRows(
        data: EstimateEditState,
        column: SwitchingColumn
    ): List<Identifiable> {
        val key = column.costKeyForType() ?: return emptyList()
        val totalValue = data.siteInfo.values.getValue(key)
        return listOf(
            TableValue.FlaggedIndexedValue(
                id = newRowId(),
                index = R.string.table_total_for_budget,
                value = AmountFormatter.formatRoundedGrouped(totalValue.value)
            )
        )
    }

    private fun EstimateTableRow.totalWorkCost(): String {
        return values.getValue("total_work_cost").value
    }

    /**
     * Null data gives a null table, so the emitted `Result` then carries only the error and
     * loading flags.
     */
    private fun mapData(data: EstimateEditState?, column: SwitchingColumn): TableItems? {
        return data?.let {
            val items = mutableListOf<Identifiable>()

            // Steps keep their order, and each header is followed directly by that step's rows and
            // subtotal.
            it.mode.steps.forEach { step ->
                items.add(
                    TableHeaderRow(
                        id = newRowId(),
                        title = step.title
                    )
                )

                items.addAll(elements = buildStepRows(data = it, step = step, column = column))
            }

            // Added once, after every step.
            items += budgetTotalRows(data, column)

            TableItems(items)
        }
    }

    /**
     * Column 3, the remaining work, has no cost key, so it gets neither subtotals nor a budget
     * total.
     */
    private fun SwitchingColumn.costKeyForType(): String? {
        return when (id) {
            1 -> "labor_cost"
            2 -> "labor_purchase_cost"
            else -> null
        }
    }

    /**
     * Sums child values as `BigDecimal`. For example, children with cost "100.50" and "20" give
     * 120.50 for column 1. A non-numeric value makes `toBigDecimal` throw.
     */
    private fun EstimateTableRow.sumCosts(column: SwitchingColumn): BigDecimal {
        return when (column.id) {
            1 -> childs.sumOf { it.costValueOf().toBigDecimal() }
            2 -> childs.sumOf { it.totalWorkCost().toBigDecimal() }
            else -> error("not support ${column.id}")
        }
    }

    private fun buildStepRows(
        data: EstimateEditState,
        step: EstimateStep,
        column: SwitchingColumn
    ): List<Identifiable> {
        return TableRowsBuilder.buildRows(
            rows = step.rows,
            provideGroup = { row, position ->
                TableGroup(
                    id = row.id,
                    index = position,
                    title = row.values.getValue("name").value,
                    cost = takeIf { column.id in sectionTypes }
                        ?.run { AmountFormatter.toFormattedDecimal(row.sumCosts(column)) }
                )
            },
            provideRow = { row, p, _, _ ->
                val formattedValue = formatCellValue(row = row, column = column)
                TableRow(
                    id = row.id,
                    position = p,
                    title = row.values.getValue("name").value,
                    description = buildItemNames(row, data),
                    value = formattedValue,
                    formattedValue = AmountFormatter.formatDecimalGrouped(formattedValue),
                    status = costStatusFor(row),
                    refuseLabel = RefuseWorkLabels.getRefuseLabel(
                        tableType = EstimateTableType.WORK_MAIN,
                        row = row
                    )
                )
            },
            subtotalRows = stepSubtotalRows(step, column)
        )
    }

    // Comma-separated list of the subcontractor names assigned to the row
    private fun buildItemNames(row: EstimateTableRow, data: EstimateEditState): CharSequence {
        // Names follow the mapper's order, with separators only between them: three names give "A,
        // B, C", and none gives empty text.
        val items = SubcontractorItemMapper.instance.mapToItems(row, data.subcontractors)
        return SpannableString.valueOf(SpannableStringBuilder().apply {
            items.forEachIndexed { index, item ->
                append(item.coloredName)

                if (index < items.lastIndex) {
                    append(", ")
                }
            }
        })
    }

    private fun stepSubtotalRows(
        step: EstimateStep,
        column: SwitchingColumn
    ): List<Identifiable> {
        // Unlike group costs, the subtotal is read from the step's own stored value and is not
        // summed from its rows.
        val key = column.costKeyForType() ?: return emptyList()

        return listOf(
            TableValue.IndexedText(
                id = newRowId(),
                index = R.string.table_subtotal_for_step,
                value = AmountFormatter.formatRoundedGrouped(step.values.getValue(key).value)
            )
        )
    }

    private fun formatCellValue(
        row: EstimateTableRow,
        column: SwitchingColumn
    ): String {
        // Any id other than 1, 2 or 3 throws, and that exception reaches the error consumer in
        // `init`.
        return when (column.id) {
            1 -> row.costValueOf()
            2 -> row.totalWorkCost()
            3 -> row.getWorkRemain()
            else -> error("not support ${column.id}")
        }
    }

    private fun EstimateTableRow.costValueOf(): String {
        return values.getValue("cost").value
    }

    override fun setColumn(column: SwitchingColumn) {
        // Each call emits into `combineLatest`, which rebuilds the table from the latest estimate
        // state.
        selectedColumnRelay.accept(column)
    }

    override fun clear() {
        // Completing the subject first means observers get `onComplete`. After that, the subject
        // can publish nothing more.
        observeCells().onComplete()
        disposable?.dispose()
    }

    override fun refresh() {
        // The reloaded state comes back through `observeState` and rebuilds the table with the
        // current column.
        estimateInteractor.reload()
    }

}

/** [TableRowsBuilder.buildRows] for the work table. */
private fun TableRowsBuilder.buildRows(
    rows: List<EstimateTableRow>,
    provideGroup: (row: EstimateTableRow, position: String) -> TableGroup,
    provideRow: (row: EstimateTableRow, position: String, hidePositionsInGroup: Boolean, hidePositionValues: Boolean) -> TableRow,
    subtotalRows: List<Identifiable>,
): List<Identifiable> = buildRows(tableRows = rows, groupMapper = provideGroup, rowMapper = provideRow, totalItems = subtotalRows)

/** A work table group with the summed [cost] of its positions, if the column shows one. */
private fun TableGroup(id: Long, index: String, title: String, cost: String?) =
    TableGroup(id = id, index = index, name = title, value = cost)
