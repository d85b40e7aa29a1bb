/*
 * Turns the selected estimate step, the chosen value column and the current estimate state into
 * table rows, and passes row move, swap, delete and submit calls straight to the repository. A
 * pipeline set up at construction combines the three inputs and builds groups, rows and a
 * column-dependent footer on the main thread. It wraps the result with the state's error and
 * loading flags and pushes it to the cells subject. Each built table also re-subscribes a role
 * stream that reports the estimate status, the user's roles and the dirty flag. Nothing is built
 * until setColumn has been called, and clear releases both subscriptions.
 */
package ru.midavel.estimate.table2

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.midavel.R
import ru.midavel.data.Result
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.GroupIdMapping
import ru.midavel.estimate.ResourceKind
import ru.midavel.estimate.getValue
import ru.midavel.d.e.p.estimate.EstimateStep
import ru.midavel.d.e.p.estimate.value
import ru.midavel.d.e.p.estimate.margin.VatSummary
import ru.midavel.estimate.VatMode
import java.math.BigDecimal
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.estimate.table.TableRow
import ru.midavel.estimate.table.TableValue
import ru.midavel.estimate.table.ValueDisplayMode
import ru.midavel.estimate.table.newRowId
import ru.midavel.format.AmountFormatter
import ru.midavel.repository.sync.table.RoleStatus
import ru.midavel.repository.sync.table.RowOperations
import ru.midavel.repository.sync.table.TableSource
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.estimate2.RefuseWorkLabels
import ru.midavel.estimate2.ScreenView
import ru.midavel.ui.provider.mapping.MarginRowsBuilder
import ru.midavel.ui.provider.mapping.TableRowsBuilder
import ru.midavel.ui.provider.mapping.VatRowsBuilder
import timber.log.Timber

class EstimateTablePresenter(
        private val budgetEstimateInteractor: EstimateRepository,
        private val screenInteractor: ScreenView
) : TableSource, RowOperations {

  /**
   * Hot subject with no replay: a table reaches only the observers subscribed when it is built,
   * and clear completes it.
   */
  private val tableDataSubject = PublishSubject.create<Result<TableItems>>()
  /**
   * Starts empty, so the combineLatest in init emits nothing until the first setColumn call; after
   * that, column reads back the last value.
   */
  private val columnRelay = BehaviorRelay.create<SwitchingColumn>()
  /**
   * Replays the latest role status to new observers and is fed by the subscription made in
   * applyEstimate.
   */
  private val roleStatesSubject = BehaviorSubject.create<RoleStatus>()

  private val subscription: Disposable

  /**
   * Replaced for every built table, so at most one role stream feeds roleStatesSubject at a time.
   */
  private var roleSubscription: Disposable? = null

  override fun observeCells(): Subject<Result<TableItems>> = tableDataSubject

  override val column: SwitchingColumn?
    get() = columnRelay.value

  override fun observeRoleStatus(): Subject<RoleStatus> = roleStatesSubject

  init {
    // Fires whenever any of the three sources changes, once all three have emitted; building runs
    // on the main thread because observeOn comes before subscribe. A state whose value is null
    // yields no emission at all.
    subscription = Observable.combineLatest(
        budgetEstimateInteractor.observeSelectedStep(),
        columnRelay,
        budgetEstimateInteractor.observeState(),
        Function3 { selectedStep: EstimateStep, selectedColumn: SwitchingColumn, estimateData: Result<CostEditorState> ->
          LatestTableData(selectedStep, selectedColumn, estimateData)
        }
    )
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { (currentStep, currentColumn, estimateData) ->
              estimateData.value
                  ?.let { estimate: CostEditorState ->

                    buildTableData(currentStep, currentColumn, estimate)
                        .also {
                          // Runs after the rows are built and before the result is pushed, so the
                          // role status is refreshed once per emitted table.
                          applyEstimate(estimate)
                        }

                        .let { tableData ->
                          Result(
                              tableData,
                              estimateData.error,
                              estimateData.isLoading
                          )
                        }
                        .let { tableResult -> observeCells().onNext(tableResult) }
                  }
            },
            { error ->
              Timber.e(error)
              // The combined stream has ended by the time this runs, so this presenter builds no
              // further tables.
              observeCells().onNext(Result<TableItems>(error = error))
            }
        )
  }

  /**
   * Completes the cells subject before disposing, so current observers get a completion rather
   * than just silence.
   */
  override fun clear() {
    observeCells().onComplete()
    subscription.dispose()
    roleSubscription?.dispose()
  }

  /**
   * The first call here is what starts the table pipeline.
   */
  override fun setColumn(column: SwitchingColumn) {
    columnRelay.accept(column)
  }

  override fun refresh() = budgetEstimateInteractor.reload()

  override fun canMove(id: Long, index: Int, newIndex: Int): Single<Boolean> =
      budgetEstimateInteractor.canMove(id, index, newIndex)

  override fun canMoveTo(id: Long, index: Int, newIndex: Int, targetId: Long): Single<Boolean> =
      budgetEstimateInteractor.canMoveTo(id, index, newIndex, targetId)

  override fun submitValue(
      id: Long,
      index: Int,
      newIndex: Int,
      targetId: Long,
      createdGroupName: String
  ): Single<GroupIdMapping> = budgetEstimateInteractor.submitValue(id, index, newIndex, targetId, createdGroupName)

  override fun canSwap(
      id: Long, index: Int, newIndex: Int, targetId: Long, otherId: Long
  ): Single<Boolean> = budgetEstimateInteractor.canSwap(id, index, newIndex, targetId, otherId)

  override fun canDelete(id: Long, index: Int, newIndex: Int, targetId: Long): Single<Boolean> =
      budgetEstimateInteractor.canDelete(id, index, newIndex, targetId)

  /**
   * Groups and rows take their amount from the column's key; for example, column id 1 reads
   * "customerCost" from each value list, formats it with grouping and keeps the raw value
   * alongside. The last argument supplies the step footer: one subtotal row for id 0, margin rows
   * for any other id.
   */
  private fun buildTableData(
      step: EstimateStep, column: SwitchingColumn, estimate: CostEditorState
  ): TableItems = step
      .rows
      .let { rows ->
        TableRowsBuilder.buildRows(
            rows,
            { group, index ->
              val value = getValue(group.values, columnKeyOf(column)).value
              TableGroup(
                  group.id,
                  index,
                  getValue(group.values, "name").value,
                  AmountFormatter.formatDecimalGrouped(value),
                  value,
                  hidePositionsInGroup = group.hidePositionsInGroup,
                  hidePositionValues = group.hidePositionValues
              )
            },
            { row, index, hidePositionsInGroup, hidePositionValues ->
              val rawValue = getValue(row.values, columnKeyOf(column)).value
              // The resource kind is parsed from the row's "type" value.
              val type = ResourceKind.fromValue(getValue(row.values, "type").value)
              TableRow(
                  id = row.id,
                  index = index,
                  name = getValue(row.values, "name").value,
                  value = AmountFormatter.formatDecimalGrouped(rawValue),
                  type = type,
                  labelRes = RefuseWorkLabels.getRefuseLabel(
                      EstimateTableType.BUDGET,
                      row
                  ),
                  positionStyle =
                      when {
                        // Hidden positions take precedence over hidden values, so a group with
                        // both flags set gives its rows GRAY_POSITION.
                        hidePositionsInGroup -> ValueDisplayMode.GRAY_POSITION
                        hidePositionValues -> ValueDisplayMode.GRAY_VALUES
                        else -> ValueDisplayMode.DEFAULT
                      },
                  rawValue = rawValue,
                  keyPosition = row.isKeyPosition
              )
            },
            if (column.id == 0)
              buildStepSubtotal(step)
            else
              buildStepTotals(step)
        )
            .also {
              // True when there are unsaved edits or the status is DRAFT or ON_AGREEMENT; for
              // example, a saved estimate on agreement is still flagged, while any other status is
              // flagged only when dirty.
              val isEstimateChanged = estimate.isDirty ||
                  (
                      estimate.status == EstimateStatus.DRAFT ||
                          estimate.status == EstimateStatus.ON_AGREEMENT
                      )
              // Appends the estimate-level footer after the step rows: the flagged subtotal for
              // column 0, the VAT rows otherwise.
              it += if (column.id == 0)
                buildEstimateSubtotal(estimate, isEstimateChanged)
              else buildCustomerEstimateRows(estimate, isEstimateChanged)

            }

      }
      .let(::TableItems)

  /**
   * Wraps the step's "overall_cost" in a single indexed text row with a fresh row id.
   */
  private fun buildStepSubtotal(step: EstimateStep): List<Identifiable> {
    val stepSubtotalText = getValue(step.values, "overall_cost")
    val stepSubtotalRow = TableValue.IndexedText(
        newRowId(),
        R.string.table_subtotal_for_step,
        AmountFormatter.formatDecimalGrouped(stepSubtotalText.value)
    )
    return listOf(stepSubtotalRow)
  }

  /**
   * Margin rows receive each margin row's sum plus the step's overall customer and margin cost
   * values.
   */
  private fun buildStepTotals(step: EstimateStep): List<Identifiable> {
    val overallCustomerCostTotal = getValue(step.values, "overall_customer_cost")
    val overallMarginCostTotal = getValue(step.values, "overall_margin_cost")
    val margin = step.margin

    return MarginRowsBuilder.buildMarginRows(
        margin,
        { marginRow -> marginRow.sum },
        overallCustomerCostTotal,
        overallMarginCostTotal
    )
  }

  private fun buildEstimateSubtotal(
      estimate: CostEditorState,
      isEstimateChanged: Boolean
  ): List<Identifiable> {
    // Read from the estimate group's values rather than the step, so this subtotal covers the
    // whole estimate.
    val estimateSubtotalText = getValue(estimate.group.values(), "overall_cost")
    val estimateSubtotalRow = TableValue.FlaggedIndexedValue(
        newRowId(),
        R.string.table_subtotal_for_estimate,
        AmountFormatter.formatDecimalGrouped(estimateSubtotalText.value),
        isEstimateChanged
    )
    return listOf(estimateSubtotalRow)
  }

  /**
   * The VAT summary fields reach the builder through the extension properties at the end of the
   * file, with false as the fifth argument and the changed flag last.
   */
  private fun buildCustomerEstimateRows(estimate: CostEditorState, isEstimateChanged: Boolean): List<Identifiable> {
    val overallCustomerCostTotal = getValue(estimate.group.values(), "overall_customer_cost")

    return VatRowsBuilder.buildVatRows(
        estimate.sort.values,
        overallCustomerCostTotal,
        estimate.sort.managers,
        estimate.sort.empty,
        false,
        isEstimateChanged
    )
  }

  // Column id 0 shows the cost, 1 the customer cost
  private fun columnKeyOf(column: SwitchingColumn): String = when (column.id) {
    // Ids other than 0 and 1 throw IllegalArgumentException from here.
    0 -> "cost"
    1 -> "customerCost"
    else -> throw IllegalArgumentException()
  }

  /**
   * Holds one combineLatest emission; the subscriber destructures it in declaration order.
   */
  data class LatestTableData(
      val selectedStep: EstimateStep,
      val selectedColumn: SwitchingColumn,
      val estimateData: Result<CostEditorState>
  )

  /**
   * The status comes from the estimate group, while the dirty flag comes from the state itself.
   */
  private fun applyEstimate(data: CostEditorState) {
    data.group.let { group ->
      val status = group.status
      val isDirty = data.isDirty

      // Captures this estimate's status and dirty flag and pairs them with every roles update from
      // the profile.
      val roleStatus = screenInteractor.observeItems()
          .profile()
          .observeRoles()
          .map { roles ->
            RoleStatus(
                status,
                roles,
                isDirty
            )
          }
      // Disposing first stops the previous estimate's stream from pushing an outdated status into
      // the subject.
      roleSubscription?.dispose()
      // Errors in the role stream are only logged, and the subject keeps its last status.
      roleSubscription = roleStatus.subscribe({ this.roleStatesSubject.onNext(it) }, Timber::e)
    }
  }

}

// The VAT summary of the budget estimate as this presenter reads it: the VAT mode, the total with
// VAT and the VAT itself.
private val VatSummary.values: VatMode get() = vatStatus
/**
 * Maps to vatCost, which is passed as the third argument of buildVatRows.
 */
private val VatSummary.managers: BigDecimal get() = vatCost
/**
 * Maps to vatSum, which is passed as the fourth argument of buildVatRows.
 */
private val VatSummary.empty: BigDecimal get() = vatSum
