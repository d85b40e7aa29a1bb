package ru.midavel.estimate.table2

import java.math.BigDecimal
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.d.e.p.estimate.margin.EstimateMargin
import ru.midavel.d.e.p.estimate.margin.MarginItem
import ru.midavel.data.Result as DataResult
import ru.midavel.estimate.ResourceKind
import ru.midavel.estimate.VatMode
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.StatusColor
import ru.midavel.estimate.table.TableGroup as TableGroupRow
import ru.midavel.estimate.table.TableReceiptInfoRow as ReceiptInfoRow
import ru.midavel.estimate.table.TableRow as TablePositionRow
import ru.midavel.estimate.table.ValueDisplayMode
import ru.midavel.receipt.Receipt
import ru.midavel.ui.provider.mapping.MarginRowsBuilder
import ru.midavel.ui.provider.mapping.TableRowsBuilder
import ru.midavel.ui.provider.mapping.VatRowsBuilder

// The table presenters of this package build their rows with named arguments of their own. Each
// function below takes one such set of names and hands on to the builder or constructor. The sets
// that share their parameter types with another are kept private in the presenter that uses them.

/** [TableRowsBuilder.buildRows] for the customer table; only groups that pass [groupRowsFilter] get their positions. */
internal fun TableRowsBuilder.buildRows(
    rows: List<EstimateTableRow>,
    buildGroup: (row: EstimateTableRow, number: String) -> TableGroupRow,
    buildPosition: (row: EstimateTableRow, number: String, hidePositionsInGroup: Boolean, hidePositionValues: Boolean) -> TablePositionRow,
    buildMargin: List<Identifiable>,
    groupRowsFilter: (EstimateTableRow) -> Boolean,
): List<Identifiable> = buildRows(
    tableRows = rows,
    groupMapper = buildGroup,
    rowMapper = buildPosition,
    totalItems = buildMargin,
    needAddChildrenToGroup = groupRowsFilter,
)

/** [MarginRowsBuilder.buildMarginRows]: [customer] is the step subtotal, [cost] the step total. */
internal fun MarginRowsBuilder.buildMarginRows(
    summary: EstimateMargin,
    amount: (MarginItem) -> BigDecimal,
    customer: EstimateValue,
    cost: EstimateValue,
): List<Identifiable> = buildMarginRows(
    margin = summary,
    marginValueSelector = amount,
    subtotalValue = customer,
    totalValue = cost,
)

/**
 * [VatRowsBuilder.buildVatRows]: [price] is the total with VAT, [cost] the VAT itself, and
 * [completionCells] labels the rows as those of an act.
 */
internal fun VatRowsBuilder.buildVatRows(
    stepVat: VatMode,
    customer: EstimateValue,
    price: BigDecimal,
    cost: BigDecimal,
    completionCells: Boolean,
): List<Identifiable> = buildVatRows(
    vatStatus = stepVat,
    subtotalValue = customer,
    totalValue = price,
    vatValue = cost,
    isAct = completionCells,
)

/** A customer table group; an [expandable] group can be opened. */
internal fun TableGroup(number: String, name: String, id: Long, cost: String, expandable: Boolean) =
    TableGroupRow(id = id, index = number, name = name, value = cost, isClickable = expandable)

/** A budget table position; [keyPosition] marks a key position. */
internal fun TableRow(
    id: Long,
    index: String,
    name: String,
    value: String,
    type: ResourceKind?,
    labelRes: Int?,
    positionStyle: ValueDisplayMode,
    rawValue: String,
    keyPosition: Boolean,
) = TablePositionRow(
    id = id,
    index = index,
    name = name,
    rawValue = rawValue,
    value = value,
    type = type,
    labelRes = labelRes,
    positionStyle = positionStyle,
    isKeyPosition = keyPosition,
)

/** A customer table position: [count] is the raw cost and [countUnformatted] the cost as shown. */
internal fun TableRow(
    number: String,
    name: String,
    id: Long,
    count: String,
    countUnformatted: String,
    kind: ResourceKind,
    refuseLabel: Int?,
    valueDisplayMode: ValueDisplayMode,
) = TablePositionRow(
    id = id,
    index = number,
    name = name,
    rawValue = count,
    value = countUnformatted,
    type = kind,
    labelRes = refuseLabel,
    positionStyle = valueDisplayMode,
)

/** A purchase table position: [from] is the raw value and [to] the value as shown. */
internal fun TableRow(
    id: Long,
    index: String,
    name: String,
    from: String,
    to: String,
    status: StatusColor = StatusColor.NONE,
    eye: Int? = null,
) = TablePositionRow(
    id = id,
    index = index,
    name = name,
    rawValue = from,
    value = to,
    rowColor = status,
    labelRes = eye,
)

/** A work table position: [value] is the raw value, [formattedValue] the value as shown. */
internal fun TableRow(
    id: Long,
    position: String,
    title: String,
    description: CharSequence,
    value: String,
    formattedValue: String,
    status: StatusColor,
    refuseLabel: Int?,
) = TablePositionRow(
    id = id,
    index = position,
    name = title,
    secondaryText = description,
    rawValue = value,
    value = formattedValue,
    rowColor = status,
    labelRes = refuseLabel,
)

/** A work table position with the subcontractor ([actor]) who does it. */
internal fun TableRow(
    id: Long,
    order: String,
    name: String,
    actor: CharSequence,
    cost: String,
    formattedCost: String,
) = TablePositionRow(
    id = id,
    index = order,
    name = name,
    secondaryText = actor,
    rawValue = cost,
    value = formattedCost,
)

/** A receipt row; every other row is [highlighted]. */
internal fun TableReceiptInfoRow(id: Long, receipt: Receipt, highlighted: Boolean) =
    ReceiptInfoRow(id = id, receiptInfo = receipt, isPositionEven = highlighted)

/** A result that keeps the rows shown so far ([fromCache]) while they are reloaded. */
internal fun <T> Result(
    value: T? = null,
    error: Throwable? = null,
    loading: Boolean = false,
    fromCache: Boolean,
): DataResult<T> = DataResult(value = value, error = error, loading = loading, refreshing = fromCache)
