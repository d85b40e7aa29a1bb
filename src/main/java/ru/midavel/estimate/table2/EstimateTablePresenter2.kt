/*
 * Turns the purchase estimate stream into a sectioned table whose cell values depend on the
 * selected switching column. The constructor feeds the column relay and the estimate stream
 * through EstimateTables.mapEstimateTable, with mapData as the mapper, and republishes each result
 * through a subject read via observeCells. Each step becomes a header row followed by its groups,
 * positions and step totals, and a budget total for the whole estimate comes last. The column id
 * picks what a position cell shows and whether groups and steps get cost subtotals.
 */
package ru.midavel.estimate.table2

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.R
import ru.midavel.data.Result as Data
import ru.midavel.core.model.estimate.PurchaseEstimate
import ru.midavel.core.model.estimate.getCheckByName
import ru.midavel.core.model.estimate.getPurchaseRemain
import ru.midavel.estimate.getValue
import ru.midavel.core.model.estimate.isClosed
import ru.midavel.core.model.estimate.isPurchaseFit
import ru.midavel.d.e.p.estimate.EstimateStep
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.StatusColor
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.core.model.table.Table
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.TableHeaderRow
import ru.midavel.estimate.table.TableRow
import ru.midavel.estimate.table.TableValue
import ru.midavel.estimate.table.newRowId
import ru.midavel.repository.sync.table.TableSource
import ru.midavel.core.util.formatAmount
import ru.midavel.format.formatForEdit
import ru.midavel.format.formatForTable
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.RefuseWorkLabels
import ru.midavel.ui.provider.mapping.TableRowsBuilder
import timber.log.Timber
import java.math.BigDecimal
import ru.midavel.core.model.estimate.info
import ru.midavel.d.e.p.estimate.value

class EstimateTablePresenter2(
    private val estimateInteractor: PurchaseEstimatePresenter,
) : TableSource {
    /**
     * Keeps the latest table or error, so an observer that subscribes late still gets the current
     * state at once.
     */
    private val tableDataSubject = BehaviorSubject.create<Data<Table>>()
    private val tableDataSubscription: Disposable
    /**
     * Holds the last column passed to setColumn; before the first call it has no value, so column
     * returns null.
     */
    private val switchingColumnRelay = BehaviorRelay.create<SwitchingColumn>()

    // Columns for which group rows show a subtotal
    private val subtotalSteps = listOf(
        2,
        3
    )

    override val column: SwitchingColumn?
        get() = switchingColumnRelay.value

    override fun observeCells(): Subject<Data<Table>> = tableDataSubject

    /**
     * Mapping runs on the computation scheduler and results are delivered on the main thread, so
     * observers of tableDataSubject are called on the main thread.
     */
    init {
        tableDataSubscription = EstimateTables.mapEstimateTable(
            switchingColumnRelay,
            estimateInteractor.estimates(),
            ::mapData
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tableDataSubject.onNext(it) },
                {
                    // An error ends this subscription; it is logged and passed on as a Data value
                    // instead of failing the subject, so observers keep their subscription.
                    Timber.e(it)
                    tableDataSubject.onNext(Data(error = it)) }
            )
    }


    override fun setColumn(column: SwitchingColumn) {
        switchingColumnRelay.accept(column)
    }

    override fun clear() {
        observeCells().onComplete()
        tableDataSubscription.dispose()
    }

    override fun refresh() {
        estimateInteractor.refresh()
    }

    /**
     * Returns null while no estimate is loaded. For steps A and B the list is: header A, the rows
     * and totals built for A, header B, the rows and totals built for B, then the budget total.
     */
    private fun mapData(m: PurchaseEstimate?, switchingColumn: SwitchingColumn): Table? {
        if (m == null) return null

        val items = mutableListOf<Identifiable>()

        m.mode.steps.forEach { step ->

            items.add(TableHeaderRow(newRowId(), step.title))
            items.addAll(buildStepRows(step, switchingColumn))
        }

        items.addAll(buildBudgetTotal(m, switchingColumn))

        return Table(items)
    }

    /**
     * A group gets a subtotal of its children only when the column id is in subtotalSteps. A
     * position shows the same formatted cell as both from and to, plus a closure status and a
     * refuse-work label.
     */
    private fun buildStepRows(step: EstimateStep, column: SwitchingColumn): List<Identifiable> =
        TableRowsBuilder.buildRows(
            rows = step.rows,
            period = { row: EstimateTableRow, index: String ->
                TableGroup(
                    row.id,
                    index,
                    row.values.getValue("name").value,
                    subtotal = if (subtotalSteps.contains(column.id))
                        sumSelected(row, column).formatAmount() else null
                )
            },
            item = { row: EstimateTableRow, index: String, _: Boolean, _: Boolean ->
                val bindAmount = formatCell(row, column)
                TableRow(
                    row.id,
                    index,
                    row.values.getValue("name").value,
                    from = bindAmount,
                    to = bindAmount,
                    status = row.rowStatus(),
                    eye = RefuseWorkLabels.labelFor(
                        EstimateTableType.PURCHASE_MAIN,
                        row
                    )
                )
            },
            totals = buildStepSubtotals(step, column)
        )

    /**
     * A row that is not closed has no color; a closed row is green when isPurchaseFit holds and
     * red otherwise.
     */
    private fun EstimateTableRow.rowStatus() = when {
        !isClosed() -> StatusColor.NONE
        isPurchaseFit() -> StatusColor.GREEN
        else -> StatusColor.RED
    }

    /**
     * For columns 2 and 3 this reads the estimate-wide budget from info under the key from
     * budgetCostKey; any other column gives an empty list, so no total row is added.
     */
    private fun buildBudgetTotal(m: PurchaseEstimate, column: SwitchingColumn) =
        budgetCostKey(column)?.let {
            val budget = m.info.values.getValue(it)
            listOf(
                TableValue.FlaggedIndexedValue(
                    newRowId(),
                    R.string.table_total_for_budget,
                    budget.value.formatForTable()
                )
            )
        } ?: emptyList<TableValue>()

    /**
     * Uses the same key as buildBudgetTotal, but reads it from the step's own values to give a
     * per-step subtotal row.
     */
    private fun buildStepSubtotals(step: EstimateStep, column: SwitchingColumn) =
        budgetCostKey(column)?.let {
            val budget = step.values.getValue(it)
            listOf(
                TableValue.IndexedText(
                    newRowId(),
                    R.string.table_subtotal_for_step,
                    budget.value.formatForTable()
                )
            )
        }
            ?: emptyList<TableValue>()

    private fun budgetCostKey(column: SwitchingColumn): String? =
        when (column.id) {
            2 -> "basic_cost"
            3 -> "basic_purchase_cost"
            else -> null
        }

    /**
     * Handles only ids 2 and 3, the same ids listed in subtotalSteps; any other id throws
     * IllegalStateException, so the two must change together. An empty childs list sums to zero.
     */
    private fun sumSelected(row: EstimateTableRow, column: SwitchingColumn): BigDecimal =
        when (column.id) {
            // Children with costs 100 and 250.5 give 350.5.
            2 -> row.childs.sumOf { it.getCost().toBigDecimal() }
            3 -> row.childs.sumOf { it.getChecksSum() }
            else -> error("not support $column")
        }

    /**
     * Column 0 shows the amount and unit joined by a space, 2 the cost for editing, 3 the checks
     * sum and 4 the remaining purchase amount; id 1 or any other id throws IllegalStateException.
     */
    private fun formatCell(row: EstimateTableRow, column: SwitchingColumn): String =
        when (column.id) {
            0 -> "${row.values.getValue("amount").value.formatForEdit()} ${
                row.values.getValue("unit").value
            }"
            2 -> row.getCost().formatForEdit()
            3 -> row.getChecksSum().formatAmount()
            4 -> row.getPurchaseRemain().formatAmount()
            else -> error("not support $column")
        }

    private fun EstimateTableRow.getCost() = values.getValue("cost").value
    /**
     * Multiplies price by amount for each check and sums the products: checks (100, 3) and (50, 2)
     * give 300 + 100 = 400, and no checks give zero.
     */
    private fun EstimateTableRow.getChecksSum(): BigDecimal {
        val quotationsStr = values.getValue("checks")
        return quotationsStr.values.sumOf {
            val price = it.getCheckByName("price").value.toBigDecimal()
            val amount = it.getCheckByName("amount").value.toBigDecimal()
            price * amount
        }
    }

}

/** [TableRowsBuilder.buildRows] for the purchase table: [period] maps a group, [item] a position. */
private fun TableRowsBuilder.buildRows(
    rows: List<EstimateTableRow>,
    period: (row: EstimateTableRow, index: String) -> TableGroup,
    item: (row: EstimateTableRow, index: String, hidePositionsInGroup: Boolean, hidePositionValues: Boolean) -> TableRow,
    totals: List<Identifiable>,
): List<Identifiable> = buildRows(tableRows = rows, groupMapper = period, rowMapper = item, totalItems = totals)

/** A purchase table group with the [subtotal] of its positions, if the column shows one. */
private fun TableGroup(id: Long, index: String, name: String, subtotal: String?) =
    TableGroup(id = id, index = index, name = name, value = subtotal)
