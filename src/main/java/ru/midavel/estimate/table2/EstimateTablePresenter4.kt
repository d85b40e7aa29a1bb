/*
 * Turns each estimate state into a grouped work table and publishes it, together with the role
 * status of the current estimate, to subscribers of two replaying subjects. The subscription made
 * in the constructor drives everything: every state emission builds the table first, then restarts
 * the roles subscription for that estimate. Group costs are the sums of their child rows' costs,
 * and the table ends with one plan-total row. The clear method disposes all subscriptions before
 * completing the subjects, so no value is pushed after completion.
 */
package ru.midavel.estimate.table2

import java.math.BigDecimal
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.R
import ru.midavel.repository.sync.table.RoleStatus
import ru.midavel.repository.sync.table.TableSource
import ru.midavel.data.Result
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.Representation
import ru.midavel.estimate.SiteInfo as WorkEstimate
import ru.midavel.estimate.getValue
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.Identifiable
import ru.midavel.domain.model.table.SummaryRow
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.estimate.table.TableRow
import ru.midavel.estimate.table.newRowId
import ru.midavel.format.formatDecimalGrouped
import ru.midavel.format.formatRoundedGrouped
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.format.toFormattedDecimal
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.ui.subcontractors.SubcontractorItemFactory
import ru.midavel.ui.provider.mapping.TableRowsBuilder
import timber.log.Timber
import ru.midavel.core.model.estimate.estimate
import ru.midavel.d.e.p.estimate.value

class EstimateTablePresenter4(
    private val estimateInteractor: WorkEstimatePresenter,
    private val screenInteractor: ScreenView
) : TableSource {
    /**
     * A BehaviorSubject replays the latest table result to each new subscriber, so a late observer
     * still gets the current table.
     */
    private val stateSubject: Subject<Result<TableItems>> = BehaviorSubject.create()
    private val rolesSubject: Subject<RoleStatus> = BehaviorSubject.create()
    private val disposables = CompositeDisposable()
    /**
     * Added to the composite so that clear also ends the active roles subscription; set() disposes
     * the previous roles stream when a new estimate arrives.
     */
    private val rolesDisposable = SerialDisposable().also { disposables += it }

    init {
        // Runs on the io scheduler, so tables are built and pushed off the main thread. A null
        // state still emits a Result with a null table, forwarding error and loading.
        val disposable = estimateInteractor
            .observeState()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    observeCells().onNext(
                        Result(
                            value = buildTable(it.value),
                            error = it.error,
                            loading = it.loading
                        )
                    )
                    // The roles stream is restarted only for non-null states, and only after the
                    // table has been pushed.
                    it.value?.let { state -> onEstimateSelected(state) }
                },
                Timber::e
            )
        disposables += disposable
    }

    /**
     * Disposing before completing stops any in-flight emission from reaching subjects that are
     * already completed.
     */
    override fun clear() {
        disposables.disposeQuietly()
        observeCells().onComplete()
        rolesSubject.onComplete()
    }

    /**
     * The reloaded state comes back through the subscription made in the constructor, not from
     * this call.
     */
    override fun refresh() {
        estimateInteractor.reload()
    }

    override fun observeCells(): Subject<Result<TableItems>> = stateSubject

    override fun observeRoleStatus(): Subject<RoleStatus> = rolesSubject

    /**
     * The status is read once per state, so every roles emission is paired with that estimate's
     * status until the next state replaces the subscription.
     */
    private fun onEstimateSelected(state: EstimateEditState) {
        val status = state.estimate.status

        rolesDisposable.set(screenInteractor
            .observeItems()
            .rolesSource()
            .observeRoles()
            .map { roles -> RoleStatus(status = status, roles = roles) }
            .subscribe(
                { rolesSubject.onNext(it) },
                Timber::e
            ))
    }

    /**
     * Returns null when there is no state. Otherwise each group's cost is the sum of its
     * children's costs.
     */
    private fun buildTable(state: EstimateEditState?): TableItems? = state?.let { estimate ->
        val list = TableRowsBuilder.buildRows(
            filteredContent = estimate.filter.content,
            groupBuilder = { group, groupIndex ->
                TableGroup(
                    id = group.id,
                    order = groupIndex,
                    name = group.values.getValue("name").value,
                    cost = sumCost(group).toFormattedDecimal()
                )
            },
            textRowBuilder = { cell, order, _, _ ->
                val cost = readCost(cell)
                val item = if (estimate.representation is Representation.Unassigned) {
                    // The actor is looked up only in the unassigned representation; for any other
                    // representation the row's actor is an empty string.
                    SubcontractorItemFactory.instance.findItemForRow(cell, estimate.subcontractors)
                } else {
                    null
                }

                TableRow(
                    id = cell.id,
                    order = order,
                    name = cell.values.getValue("name").value,
                    actor = item?.coloredName ?: "",
                    cost = cost,
                    formattedCost = cost.formatDecimalGrouped(),
                )
            },
            totalRowBuilder =  buildTotalRow(estimate)
        )

        TableItems(items = list)
    }

    /**
     * Requires the estimate to be a WorkEstimate; any other type makes the cast throw
     * ClassCastException.
     */
    private fun buildTotalRow(estimate: EstimateEditState): List<Identifiable> {
        val content = estimate.estimate as WorkEstimate
        val planPayment = content.extraWorkCost.getValue("extra_work_cost")
        // A single summary row whose id is regenerated on every build.
        return listOf(
            SummaryRow.FlaggedIndexedValue(
                index = newRowId(),
                title = R.string.plan_total,
                value = planPayment.value.formatRoundedGrouped()
            )
        )
    }

    /**
     * Folds child costs starting from zero: children with costs "100.50" and "20" give 120.50. A
     * cost string that is not a number makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private fun sumCost(row: EstimateTableRow): BigDecimal = row.childs.fold(BigDecimal.ZERO) { sum, next ->
        val cost = readCost(next)
        sum.add(BigDecimal(cost))
    }

    private fun readCost(row: EstimateTableRow): String = row.values.getValue("cost").value
}

/** [TableRowsBuilder.buildRows] for the work table of one representation. */
private fun TableRowsBuilder.buildRows(
    filteredContent: List<EstimateTableRow>,
    groupBuilder: (row: EstimateTableRow, order: String) -> TableGroup,
    textRowBuilder: (row: EstimateTableRow, order: String, hidePositionsInGroup: Boolean, hidePositionValues: Boolean) -> TableRow,
    totalRowBuilder: List<Identifiable>,
): List<Identifiable> = buildRows(
    tableRows = filteredContent,
    groupMapper = groupBuilder,
    rowMapper = textRowBuilder,
    totalItems = totalRowBuilder,
)

/** A work table group numbered by [order]. */
private fun TableGroup(id: Long, order: String, name: String, cost: String) =
    TableGroup(id = id, index = order, name = name, value = cost)
