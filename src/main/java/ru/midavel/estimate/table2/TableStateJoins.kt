package ru.midavel.estimate.table2

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.Subject
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.CostGroup
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.ItemEditorState
import ru.midavel.estimate.ResourceKind
import ru.midavel.estimate.SiteInfo
import ru.midavel.estimate.ValueGroup
import ru.midavel.estimate.getValue
import ru.midavel.estimate.role.Role
import ru.midavel.core.model.estimate.PurchaseEstimate
import ru.midavel.data.Result
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.RefuseWorkLabels
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.format.formatRoundedGrouped
import ru.midavel.model.supply.SupplyRequestList
import ru.midavel.receipt.Receipt
import ru.midavel.repository.sync.StatisticsRepository
import ru.midavel.ui.subcontractors.SubcontractorItemFactory
import ru.midavel.ui.subcontractors.SubcontractorItemMapper

// The names under which the table presenters of this package read the estimate states, the
// repositories and the helpers they use.

/** The value with the given id, looked up in [values]; a missing one throws NoSuchElementException. */
internal fun getValue(values: List<EstimateValue>, name: String): EstimateValue = values.getValue(name)

/** The budget estimate's info: its status and overall values. */
internal val CostEditorState.group: CostGroup get() = estimateInfo

/** Whether the budget estimate has edits not saved yet. */
internal val CostEditorState.isDirty: Boolean get() = dirty

/** The overall values of the budget estimate. */
internal fun CostGroup.values(): List<EstimateValue> = values

/** The customer estimate's info with its overall values. */
internal val ItemEditorState.valueGroup: ValueGroup get() = estimateInfo

/** The work estimate's values, among them the cost of the extra works. */
internal val SiteInfo.extraWorkCost: List<EstimateValue> get() = values

/** The rows of the table. */
internal val EstimateTable.content: List<EstimateTableRow> get() = rows

/** The resource kind for a position's "type" value. */
internal fun ResourceKind.Companion.fromType(type: String): ResourceKind = fromValue(type)

/** The mapper object itself, as its callers reach it. */
internal val SubcontractorItemMapper.instance: SubcontractorItemMapper get() = this

/** The factory object itself, as its callers reach it. */
internal val SubcontractorItemFactory.instance: SubcontractorItemFactory get() = this

/** The screen's role stream, reached as observeItems().profile().observeRoles(). */
internal fun Subject<List<Role>>.profile(): Subject<List<Role>> = this

/** The screen's role stream, reached as observeItems().rolesSource().observeRoles(). */
internal fun Subject<List<Role>>.rolesSource(): Subject<List<Role>> = this

/** The roles as they change. */
internal fun Subject<List<Role>>.observeRoles(): Observable<List<Role>> = this

/** The supply requests of the estimate that the subcontractor takes part in. */
internal fun StatisticsRepository.getStatsForRange(estimateId: Int, subcontractorId: Int): Single<SupplyRequestList> =
    getStatsForRange(estimateId, subcontractorId)

/** The label a refused position shows in a table of the given type; null when it shows none. */
internal fun RefuseWorkLabels.labelFor(tableType: EstimateTableType, row: EstimateTableRow): Int? =
    getRefuseLabel(tableType, row)

/** The purchase estimate as it loads and changes. */
internal fun PurchaseEstimatePresenter.estimates(): Observable<Result<PurchaseEstimate>> = estimateSubject

/** Loads the purchase estimate anew. */
internal fun PurchaseEstimatePresenter.refresh() = onRefresh()

/** The receipts of the estimate that belong to the subcontractor. */
internal fun WorkEstimatePresenter.fetchReceiptsPage(estimateId: Int, subcontractor: Int): Single<List<Receipt>> =
    fetchReceiptsPage(estimateId, subcontractor)

/** A decimal string value rounded and grouped for a table cell. */
internal fun String.formatForTable(): String = formatRoundedGrouped(this)

/** A decimal string value rounded and grouped. */
internal fun String.formatRoundedGrouped(): String = formatRoundedGrouped(this)
