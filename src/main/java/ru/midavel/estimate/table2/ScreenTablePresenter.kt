/*
 * Shows the over-budget view of a purchase estimate. Each emission of the estimate stream becomes
 * a table of groups and positions with cost sums and an excess total. A non-null estimate also
 * starts a one-shot lookup of roles, which is paired with the estimate status. Tables go to
 * tableDataSubject and role results to screenStateSubject. Both subscriptions sit in one
 * CompositeDisposable, so clear stops them together before completing the subjects.
 */
package ru.midavel.estimate.table2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.R
import ru.midavel.data.Result as Data
import ru.midavel.estimate.EstimateStatus
import ru.midavel.core.model.estimate.PurchaseEstimate
import ru.midavel.estimate.getValue
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.role.Role
import ru.midavel.core.model.table.Table
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.TableRow
import ru.midavel.estimate.table.TableValue
import ru.midavel.estimate.table.newRowId
import ru.midavel.repository.sync.table.RoleStatus
import ru.midavel.repository.sync.table.TableSource
import ru.midavel.core.util.formatAmount
import ru.midavel.format.formatForEdit
import ru.midavel.format.formatForTable
import ru.midavel.core.util.rx.release
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.ScreenView
import ru.midavel.ui.provider.mapping.TableRowsBuilder
import timber.log.Timber
import ru.midavel.core.model.estimate.info
import ru.midavel.core.model.estimate.table
import ru.midavel.d.e.p.estimate.value
import ru.midavel.estimate.table.Identifiable

class ScreenTablePresenter(
    private val estimateInteractor: PurchaseEstimatePresenter,
    private val screenInteractor: ScreenView
) : TableSource {

    private val tableDataSubject = BehaviorSubject.create<Data<Table>>()
    private val screenStateSubject = BehaviorSubject.create<RoleStatus>()
    private val disposables = CompositeDisposable()
    /**
     * Holds only the latest role lookup; setting a new one disposes the previous one, so quick
     * successive estimates never leave several lookups pending.
     */
    private val rolesDisposable = SerialDisposable()

    init {
        disposables += rolesDisposable
        disposables += estimateInteractor.estimates()
            .subscribeOn(Schedulers.computation())
            .subscribe(
                {
                    // The incoming error and loading flag are kept next to the mapped table, and
                    // the table is null when no estimate is present. No observeOn is applied, so
                    // observers run on whichever thread the estimate stream emits on.
                    tableDataSubject.onNext(Data(value = mapData(it.value), it.error, it.loading))
                    it.value?.let(::loadScreen)
                },
                { tableDataSubject.onNext(Data(error = it)) }
            )
    }

    override fun observeCells(): Subject<Data<Table>> = tableDataSubject

    override fun observeRoleStatus(): Subject<RoleStatus> = screenStateSubject

    override fun clear() {
        // Subscriptions are released before the subjects complete, so no new emission is produced
        // after completion.
        disposables.release()
        tableDataSubject.onComplete()
        screenStateSubject.onComplete()
    }

    override fun refresh() {
        estimateInteractor.refresh()
    }

    private fun loadScreen(m: PurchaseEstimate) {
        // firstElement takes only the current roles list and then ends, so each lookup yields at
        // most one RoleStatus; errors are only logged.
        rolesDisposable.set(screenInteractor.profile.observeRoles()
            .firstElement()
            .map(RolesToDataMapper(m.info.status))
            .subscribe(Consumer(screenStateSubject::onNext), Timber::e))
    }

    private fun mapData(m: PurchaseEstimate?): Table? {
        m ?: return null

        val items = sumRows(m)
        return Table(items)
    }

    /**
     * Groups show the sum of their children's costs, and positions pass the raw cost as from and
     * the edit-formatted cost as to. The excess total comes after the rows.
     */
    private fun sumRows(m: PurchaseEstimate) = m.table.rows.let { rows ->
        TableRowsBuilder.buildRows(
            rows = rows,
            period = { row: EstimateTableRow, index: String ->
                TableGroup(
                    row.id,
                    index,
                    row.values.getValue("name").value,
                    sumRows(row).formatAmount()
                )
            },
            item = { row: EstimateTableRow, index: String, _: Boolean, _: Boolean ->
                val cost = row.getCost()
                TableRow(
                    row.id,
                    index,
                    row.values.getValue("name").value,
                    from = cost,
                    to = cost.formatForEdit()
                )
            },
            totals = buildExcessTotal(m)
        )
    }

    /**
     * Reads excess_cost from the estimate info; unlike the purchase table, this total does not
     * depend on a column.
     */
    private fun buildExcessTotal(m: PurchaseEstimate) =
        m.info.let {
            val budget = it.values.getValue("excess_cost")
            listOf(
                TableValue.FlaggedIndexedValue(
                    newRowId(),
                    R.string.plan_total,
                    budget.value.formatForTable()
                )
            )
        }

    /**
     * Sums the costs of the row's direct children: costs 100 and 250.5 give 350.5, and no children
     * give zero.
     */
    private fun sumRows(row: EstimateTableRow) = row.childs.sumOf { it.getCost().toBigDecimal() }

    private fun EstimateTableRow.getCost() = values.getValue("cost").value

    /**
     * Pairs the status captured when the lookup starts with whatever roles list arrives.
     */
    private class RolesToDataMapper(private val status: EstimateStatus) :
        Function<List<Role>, RoleStatus> {

        override fun apply(roles: List<Role>): RoleStatus = RoleStatus(status, roles)

    }
}

/** [TableRowsBuilder.buildRows] for the over-budget table: [period] maps a group, [item] a position. */
private fun TableRowsBuilder.buildRows(
    rows: List<EstimateTableRow>,
    period: (row: EstimateTableRow, index: String) -> TableGroup,
    item: (row: EstimateTableRow, index: String, hidePositionsInGroup: Boolean, hidePositionValues: Boolean) -> TableRow,
    totals: List<Identifiable>,
): List<Identifiable> = buildRows(tableRows = rows, groupMapper = period, rowMapper = item, totalItems = totals)
