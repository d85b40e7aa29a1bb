/*
 * Turns the estimate state observed from an EstimatePresenter into table items and publishes each
 * result, wrapped in Result, to a BehaviorSubject that views read through observeCells. Each state
 * becomes a header row and the rows for every step, followed by one block of VAT rows for the
 * whole estimate. For the in-work-or-completed table type, a relay holding the chosen column
 * decides whether purchase or customer figures are read. No table appears for that type until
 * setColumn has been called. Failures while building are logged and published as error results
 * rather than thrown.
 */
package ru.midavel.estimate.table2

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.math.BigDecimal
import ru.midavel.data.Result
import ru.midavel.estimate.ItemEditorState
import ru.midavel.estimate.ResourceKind
import ru.midavel.d.e.p.estimate.EstimateStep
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.getGroupValue
import ru.midavel.estimate.getValue
import ru.midavel.d.e.p.estimate.margin.MarginItem
import ru.midavel.d.e.p.estimate.margin.VatSummary
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.EstimateTableType.CUSTOMER
import ru.midavel.estimate.table.EstimateTableType.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.RowKind
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.TableHeaderRow
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.estimate.table.TableRow
import ru.midavel.estimate.table.ValueDisplayMode
import ru.midavel.estimate.table.newRowId
import ru.midavel.repository.sync.table.TableSource
import ru.midavel.format.AmountFormatter
import ru.midavel.util.Disposables
import ru.midavel.estimate2.EstimatePresenter
import ru.midavel.presentation.estimate.getRefuseLabel
import ru.midavel.ui.provider.mapping.MarginRowsBuilder
import ru.midavel.ui.provider.mapping.TableRowsBuilder
import ru.midavel.ui.provider.mapping.VatRowsBuilder
import timber.log.Timber
import ru.midavel.d.e.p.estimate.value

/**
 * Serves as a TableSource whose cells come from the interactor's estimate stream; it supports only
 * the CUSTOMER and CUSTOMER_IN_WORK_OR_COMPLETED_STATUS table types.
 */
class CustomerEstimatePresenter(
    private val customerEstimateInteractor: EstimatePresenter,
    private val tableType: EstimateTableType
) : TableSource {

    /**
     * Being a BehaviorSubject, it replays the latest table to each new subscriber, so a view
     * attached after a build still gets the current cells.
     */
    private val stateSubject: Subject<Result<TableItems>> = BehaviorSubject.create()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the last column set through setColumn; it starts empty, so column reads null until
     * then.
     */
    private val columnRelay = BehaviorRelay.create<SwitchingColumn>()

    init {
        // With switchMap, every column change drops the current estimate subscription and
        // subscribes again, so the rows are rebuilt with the new column's keys. Before the first
        // column arrives, nothing is emitted.
        val customerEstimate = if (this.tableType == CUSTOMER_IN_WORK_OR_COMPLETED_STATUS) {
            columnRelay.switchMap { customerEstimateInteractor.observeEstimate() }
        } else {
            customerEstimateInteractor.observeEstimate()
        }

        disposables += customerEstimate
            .map {
                // buildEstimate can throw, for example from isPurchaseColumn or an unsupported
                // table type. Catching inside map turns that into a single error Result and keeps
                // the stream alive for later states.
                try {
                    Result(buildEstimate(it.value), it.error, it.loading)
                } catch (e: Exception) {
                    ErrorResultMapper.apply(e)
                }
            }
            .onErrorReturn(ErrorResultMapper)
            .subscribeOn(Schedulers.computation())
            .subscribe(CellsConsumer(), ErrorLogger)
    }

    /**
     * Disposal comes first, so no build can push into the subject after it has completed. Once
     * cleared, the subject stays completed and this presenter cannot publish again.
     */
    override fun clear() {
        Disposables.disposeQuietly(disposables)
        observeCells().onComplete()
    }

    override val column: SwitchingColumn?
        get() = columnRelay.value

    override fun setColumn(column: SwitchingColumn) {
        columnRelay.accept(column)
    }

    override fun refresh() {
        customerEstimateInteractor.refresh()
    }

    override fun observeCells(): Subject<Result<TableItems>> {
        return stateSubject
    }

    // Column 0 shows purchase values, column 1 customer values; any other state is invalid.
    private val isPurchaseColumn: Boolean get() {
        val column = columnRelay.value?.id
        return when (column) {
            0 -> true
            1 -> false
            else -> throw IllegalArgumentException()
        }
    }
    /**
     * For CUSTOMER the column is never read. For the in-work type, column id 0 selects
     * "overall_purchase_cost" and id 1 selects "overall_customer_cost".
     */
    private val overallCustomerKey: String get() {
        return when (tableType) {
            CUSTOMER -> "overall_customer_cost"
            CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> if (isPurchaseColumn) "overall_purchase_cost" else "overall_customer_cost"
            else -> throw IllegalArgumentException()
        }
    }
    private val overallMarginKey: String get() {
        return when (tableType) {
            CUSTOMER -> "overall_margin_cost"
            CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> if (isPurchaseColumn) "overall_margin_purchase_cost" else "overall_margin_cost"
            else -> throw IllegalArgumentException()
        }
    }
    private val customerCostKey: String get() {
        return when (tableType) {
            CUSTOMER -> "customerCost"
            CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> if (isPurchaseColumn) "purchaseCustomerCost" else "customerCost"
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * A null state gives a Result whose table is null while error and loading pass through
     * unchanged. Rows are added in step order, with each step's header before its rows, and the
     * VAT rows come once at the very end.
     */
    private fun buildEstimate(state: ItemEditorState?): TableItems? {
        return state?.run {
            val items = mutableListOf<Identifiable>()
            filter.steps.forEach { step ->
                items += TableHeaderRow(newRowId(), step.title)
                items += buildStepRows(step)
            }
            items += buildGroupRows(this)
            TableItems(items)
        }
    }

    /**
     * Group and position cells are read through customerCostKey, so one column switch changes
     * every cost in the table together.
     */
    private fun buildStepRows(step: EstimateStep) = TableRowsBuilder.buildRows(
        rows = step.rows,
        buildGroup = { groupRow, number ->
            val cost = if (groupRow.type == RowKind.GROUP_FOR_EXTRA_VALUES) {
                ""
            } else {
                // Groups of kind GROUP_FOR_EXTRA_VALUES get an empty cost. Every other group shows
                // its group value formatted with digit grouping.
                val costGroupValue = groupRow.values.getGroupValue(customerCostKey)
                AmountFormatter.formatDecimalGrouped(costGroupValue.value)
            }
            TableGroup(
                number = number,
                name = groupRow.values.getValue("name").value,
                id = groupRow.id,
                cost = cost,
                expandable = !groupRow.hidePositionsInGroup
            )
        },
        buildPosition = { positionRow, number, _, isCompletedBudgetDeficiency ->
            val cost = if (isCompletedBudgetDeficiency) "" else {
                // The cost is blanked, and the row marked HIDDEN_VALUES, when a completed budget
                // deficiency is reported.
                positionRow.values.getValue(customerCostKey).value
            }
            val resourceKind = ResourceKind.fromType(positionRow.values.getValue("type").value)
            TableRow(
                number = number,
                name = positionRow.values.getValue("name").value,
                id = positionRow.id,
                count = cost,
                countUnformatted = AmountFormatter.formatDecimalGrouped(cost),
                kind = resourceKind,
                refuseLabel = getRefuseLabel(CUSTOMER, positionRow),
                valueDisplayMode = if (isCompletedBudgetDeficiency) ValueDisplayMode.HIDDEN_VALUES else ValueDisplayMode.DEFAULT
            )
        },
        buildMargin = buildMarginRows(step),
        groupRowsFilter = GroupRowFilter::isNotGroupRow
    )

    /**
     * Reads the step totals and passes getAmount, so the margin items follow the same column
     * choice as the totals. For the in-work type with column 0, the totals come from
     * "overall_purchase_cost" and "overall_margin_purchase_cost", and each margin item from
     * completionFactSum.
     */
    private fun buildMarginRows(step: EstimateStep) : List<Identifiable> {
        val customer = step.values.getValue(overallCustomerKey)
        val cost = step.values.getValue(overallMarginKey)
        return MarginRowsBuilder.buildMarginRows(
            summary = step.margin,
            amount = this::getAmount,
            customer = customer,
            cost = cost
        )
    }

    private fun getAmount(item: MarginItem): BigDecimal {
        return when (tableType) {
            CUSTOMER -> item.sum
            CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> if (isPurchaseColumn) item.completionFactSum else item.sum
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * selectCost and selectUnitPrice make the same choice for VAT: the completion-fact figures for
     * the purchase column of the in-work type, and the plain VAT sum and cost otherwise.
     */
    private fun selectCost(stepVat: VatSummary): BigDecimal {
        return when (tableType) {
            CUSTOMER -> stepVat.vatSum
            CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> if (isPurchaseColumn) stepVat.vatCompletionFactSum else stepVat.vatSum
            else -> throw IllegalArgumentException()
        }
    }
    private fun selectUnitPrice(stepVat: VatSummary): BigDecimal {
        return when (tableType) {
            CUSTOMER -> stepVat.vatCost
            CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> if (isPurchaseColumn) stepVat.vatCompletionFactCost else stepVat.vatCost
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Takes its VAT figures from estimate.sort. completionCells is true only for the in-work type.
     */
    private fun buildGroupRows(estimate: ItemEditorState): List<Identifiable> {
        val customer = estimate.valueGroup.values.getValue(overallCustomerKey)
        return VatRowsBuilder.buildVatRows(
            stepVat = estimate.sort.vatStatus,
            customer = customer,
            price = selectUnitPrice(estimate.sort),
            cost = selectCost(estimate.sort),
            completionCells = tableType == CUSTOMER_IN_WORK_OR_COMPLETED_STATUS
        )
    }

    /**
     * Used as groupRowsFilter; it keeps only the groups whose positions are not hidden.
     */
    private object GroupRowFilter {
        fun isNotGroupRow(groupRow: EstimateTableRow) = !groupRow.hidePositionsInGroup
    }

    /**
     * An inner class, so it can reach the outer observeCells subject and forward each built Result
     * to it.
     */
    private inner class CellsConsumer : Consumer<Result<TableItems>> {
        override fun accept(t: Result<TableItems>) {
            observeCells()
                .onNext(t)
        }
    }

    /**
     * One object serves both onErrorReturn and the catch inside map. It logs the throwable at
     * debug level and returns a Result carrying only the error.
     */
    private object ErrorResultMapper : Function<Throwable, Result<TableItems>> {
        override fun apply(t: Throwable): Result<TableItems> {
            Timber.d(t)
            return Result(error = t)
        }
    }

    /**
     * Handles errors reaching subscribe itself, which the mapping above leaves rare; it only logs
     * them.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.d(t)
        }
    }
}
