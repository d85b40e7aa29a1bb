/*
 * Converts remote directory, estimate-table, step, margin and VAT DTOs into domain models. The
 * public mappers call each other top-down: a sheet maps its headers and steps, each step maps its
 * rows, values and margin, and each row recurses into its children through toPositionList. The
 * private functions named after domain types take the mappers' own parameter names and forward
 * them to the real constructors' names, and the public mappers reach them through named arguments.
 * Missing optional data becomes empty lists, zero amounts or empty objects, while a missing
 * required field either drops a step or throws.
 */
package ru.midavel.mapping2

import java.math.BigDecimal
import ru.midavel.domain.model.directory.DirectoryEstimate
import ru.midavel.domain.model.directory.DirectoryItem
import ru.midavel.estimate.directory.DirectoryListing
import ru.midavel.estimate.VatMode
import ru.midavel.d.e.p.estimate.margin.EstimateMargin
import ru.midavel.domain.model.estimate.margin.MarginItem
import ru.midavel.domain.model.estimate.margin.VatSummary
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.domain.model.estimate.table.EstimateStep
import ru.midavel.domain.model.estimate.table.EstimateTable
import ru.midavel.domain.model.estimate.table.EstimateTableHeader
import ru.midavel.domain.model.estimate.table.EstimateTableRow
import ru.midavel.estimate.table.RowKind
import ru.midavel.format.CollectionUtils
import ru.midavel.remote.dto.directory.DirectoryEstimateDto
import ru.midavel.remote.dto.directory.DirectoryItemDto
import ru.midavel.remote.dto.directory.DirectoryListDto
import ru.midavel.remote.dto.directory.PositionTableDto
import ru.midavel.remote.dto.estimate.margin.MarginItemDto
import ru.midavel.remote.dto.estimate.margin.MarginSettingsDto
import ru.midavel.remote.dto.estimate.margin.VatSummaryDto
import ru.midavel.remote.dto.estimate.table.EstimateSectionDto
import ru.midavel.remote.dto.estimate.table.EstimateStepsTableDto
import ru.midavel.remote.dto.estimate.table.EstimateTableDto
import ru.midavel.remote.dto.estimate.table.EstimateTableHeaderDto
import ru.midavel.remote.dto.estimate.table.EstimateTableRowDto
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.estimate.table4.EstimateValue as EstimateValueDto
import ru.midavel.d.e.p.estimate.margin.VatSummary as DomainVatSummary

fun toDirectoryItem(dto: DirectoryItemDto): DirectoryItem = DirectoryItem(
    id = dto.id,
    header = dto.header,
    general = dto.general,
)

/**
 * Items are mapped one by one with toDirectoryItem and keep the input order.
 */
fun toDirectoryList(dto: DirectoryListDto): DirectoryListing = DirectoryListing(
    list = dto.list.map { toDirectoryItem(it) },
    canUseGlobalDirectories = dto.canUseGlobalDirectories,
    shortMessage = dto.message,
)

/**
 * toPositionTable is overloaded: the public one unwraps positions from a PositionTableDto, and the
 * private one takes an EstimateTableDto directly. The compiler picks between them by the declared
 * type of estimateTableDto.
 */
fun toEstimateData(dto: DirectoryEstimateDto): DirectoryEstimate = DirectoryEstimate(
    directoryItem = toDirectoryItem(dto.directoryItemDto),
    table = toPositionTable(dto.estimateTableDto),
)

fun toPositionTable(dto: PositionTableDto): EstimateTable = toEstimateTable(dto.positions)
/**
 * Headers go through toCellList, so one header without an id or name aborts the whole table. Rows
 * are copied into a mutable list.
 */
fun toEstimateTable(dto: EstimateTableDto): EstimateTable = EstimateTable(
    cellList = toCellList(dto.headers),
    positionList = toPositionList(dto.rows).toMutableList(),
)

/**
 * Unlike a plain table, a sheet groups its rows into steps. A null steps list gives a sheet with
 * no steps.
 */
fun toEstimateSheet(dto: EstimateStepsTableDto): EstimateSheet = EstimateSheet(
    cellList = toCellList(dto.headers),
    sections = toSectionList(dto.steps),
)

/**
 * mapNotNull drops every step that toSection rejects, so a step lacking an id or title disappears
 * without error instead of failing the sheet. A null list yields an empty one.
 */
fun toSectionList(sections: List<EstimateSectionDto>?): List<EstimateStep> =
    sections?.mapNotNull { toSection(it) } ?: listOf()

fun toSection(dto: EstimateSectionDto): EstimateStep? {
    // After this early return, the compiler smart-casts dto.id and dto.title to non-null for the
    // EstimateStep call below.
    if (dto.id == null || dto.title == null) return null
    return EstimateStep(
        id = dto.id,
        title = dto.title,
        positions = toPositionList(dto.rows).toMutableList(),
        values = toLinkList(dto.values),
        margin = toMarginSettings(dto.margin),
    )
}

/**
 * A null DTO yields EstimateMargin.getEmpty(). Otherwise each missing default margin becomes zero:
 * a DTO with only defaultLaborMargin 5 gives labor 5, and material, shipping and machinery 0. A
 * null marginItems gives an empty list.
 */
fun toMarginSettings(dto: MarginSettingsDto?): EstimateMargin = dto?.let {
    EstimateMargin(
        marginForLabor = it.defaultLaborMargin ?: BigDecimal.ZERO,
        marginForMaterial = it.defaultMaterialMargin ?: BigDecimal.ZERO,
        marginForShipping = it.defaultShippingMargin ?: BigDecimal.ZERO,
        marginForMachinery = it.defaultMachineryMargin ?: BigDecimal.ZERO,
        calculateVat = VatMode.fromValue(it.calculateVat),
        marginItems = it.marginItems?.map(::toMarginItem) ?: listOf()
    )
} ?: EstimateMargin.getEmpty()

/**
 * The arguments are positional, so their order must follow MarginItem's constructor: margin,
 * value, name, then the two completion sums, which become zero when absent.
 */
fun toMarginItem(dto: MarginItemDto): MarginItem =
    MarginItem(
        dto.margin,
        dto.value,
        dto.name,
        dto.completionSum ?: BigDecimal.ZERO,
        dto.completionFactSum ?: BigDecimal.ZERO
    )

/**
 * Follows the same pattern as toMarginSettings: a null DTO gives VatSummary.getEmpty(), and each
 * absent amount becomes BigDecimal.ZERO, so every amount in the result is non-null.
 */
fun toVatSummary(dto: VatSummaryDto?): VatSummary = dto?.let {
    VatSummary(
        calculateVat = VatMode.fromValue(it.calculateVat),
        vatSum = it.vatSum ?: BigDecimal.ZERO,
        vatCost = it.vatCost ?: BigDecimal.ZERO,
        vatCompletionFactCost = it.vatCompletionFactCost ?: BigDecimal.ZERO,
        vatCompletionFactSum = it.vatCompletionFactSum ?: BigDecimal.ZERO,
        allMarginItemsSum = it.allMarginItemsSum ?: BigDecimal.ZERO,
    )
} ?: VatSummary.getEmpty()

/**
 * A null iterable returns at once; otherwise the headers keep the input order. Because toCell uses
 * !!, a header with a null id or name throws NullPointerException and no partial list comes back.
 */
fun toCellList(cellList: Iterable<EstimateTableHeaderDto>?): List<EstimateTableHeader> {
    if (cellList == null) return listOf()
    val result = ArrayList<EstimateTableHeader>()
    if (!CollectionUtils.isEmpty(cellList)) {
        for (cell in cellList) {
            result.add(toCell(cell))
        }
    }
    return result
}

fun toCell(dto: EstimateTableHeaderDto): EstimateTableHeader = EstimateTableHeader(
    id = dto.id!!,
    name = dto.name!!
)

/**
 * Walks the rows in order. toPosition calls back here for each row's childs, so the nesting depth
 * is bounded only by the DTO tree and the call stack.
 */
fun toPositionList(positionList: Iterable<EstimateTableRowDto>?): List<EstimateTableRow> {
    if (positionList == null) return listOf()
    val result = ArrayList<EstimateTableRow>()
    if (!CollectionUtils.isEmpty(positionList)) {
        for (position in positionList) {
            result.add(toPosition(position))
        }
    }
    return result
}

/**
 * The row kind comes from RowKind.fromType applied to the raw type. Null values and null childs
 * both become empty lists, with the children held in a mutable list. The private EstimateTableRow
 * helper below renames the two hide flags and the key flag.
 */
fun toPosition(dto: EstimateTableRowDto): EstimateTableRow = EstimateTableRow(
    id = dto.id,
    kind = RowKind.fromType(dto.type),
    values = dto.values?.let { toLinkList(it) } ?: listOf(),
    childs = dto.childs?.let { toPositionList(it) }?.toMutableList() ?: mutableListOf(),
    hidePositionInGroup = dto.hidePositionInGroup,
    hideAmountAndPricesInGroup = dto.hideAmountAndPricesInGroup,
    keyEstimateRow = dto.isKeyPosition,
)

/**
 * A directory's table sent without the PositionTable wrapper.
 */
private fun toPositionTable(dto: EstimateTableDto): EstimateTable = toEstimateTable(dto)

/**
 * Values of a row or step; a null list gives an empty one.
 */
private fun toLinkList(values: Iterable<EstimateValueDto>?): List<EstimateValue> = values.toValueList()

/**
 * The general (company-wide) directory is the one the list keeps hidden.
 */
private fun DirectoryItem(id: Long, header: String, general: Boolean): DirectoryItem =
    DirectoryItem(key = id, header = header, hidden = general)

/**
 * Whether the company may use the global directories is the listing's success flag.
 */
private fun DirectoryListing(
    list: List<DirectoryItem>,
    canUseGlobalDirectories: Boolean,
    shortMessage: String,
): DirectoryListing = DirectoryListing(directories = list, success = canUseGlobalDirectories, message = shortMessage)

private fun DirectoryEstimate(directoryItem: DirectoryItem, table: EstimateTable): DirectoryEstimate =
    DirectoryEstimate(directoryItem = directoryItem, estimateTable = table)

private fun EstimateTable(cellList: List<EstimateTableHeader>, positionList: List<EstimateTableRow>): EstimateTable =
    EstimateTable(headers = cellList, rows = positionList)

private fun EstimateSheet(cellList: List<EstimateTableHeader>, sections: List<EstimateStep>): EstimateSheet =
    EstimateSheet(headers = cellList, steps = sections)

/**
 * positions is copied again with toMutableList, so each step holds its own rows list even when the
 * caller passed a mutable one.
 */
private fun EstimateStep(
    id: Long,
    title: String,
    positions: List<EstimateTableRow>,
    values: List<EstimateValue>,
    margin: EstimateMargin,
): EstimateStep = EstimateStep(id = id, title = title, rows = positions.toMutableList(), values = values, margin = margin)

/**
 * The default margins are the step's extra charges; calculateVat is its VAT mode.
 */
private fun EstimateMargin(
    marginForLabor: BigDecimal,
    marginForMaterial: BigDecimal,
    marginForShipping: BigDecimal,
    marginForMachinery: BigDecimal,
    calculateVat: VatMode,
    marginItems: List<MarginItem>,
): EstimateMargin = EstimateMargin(
    extraChargeForLabor = marginForLabor,
    extraChargeForMaterial = marginForMaterial,
    extraChargeForShipping = marginForShipping,
    extraChargeForMachinery = marginForMachinery,
    vatStatus = calculateVat,
    items = marginItems,
)

/**
 * Lets toMarginSettings write EstimateMargin.getEmpty() while the companion exposes the value as
 * its empty property.
 */
private fun EstimateMargin.Companion.getEmpty(): EstimateMargin = empty

private fun VatSummary(
    calculateVat: VatMode,
    vatSum: BigDecimal,
    vatCost: BigDecimal,
    vatCompletionFactCost: BigDecimal,
    vatCompletionFactSum: BigDecimal,
    allMarginItemsSum: BigDecimal,
): VatSummary = VatSummary(
    vatStatus = calculateVat,
    vatSum = vatSum,
    vatCost = vatCost,
    vatCompletionFactCost = vatCompletionFactCost,
    vatCompletionFactSum = vatCompletionFactSum,
    allMarginItemsSum = allMarginItemsSum,
)

/**
 * Delegates to the companion's createEmpty, which gives toVatSummary its fallback for a null DTO.
 */
private fun DomainVatSummary.Companion.getEmpty(): VatSummary = createEmpty()

/**
 * hidePositionInGroup hides the group's positions, hideAmountAndPricesInGroup their amounts and
 * prices; keyEstimateRow marks the group's key position.
 */
private fun EstimateTableRow(
    id: Long,
    kind: RowKind,
    values: List<EstimateValue>,
    childs: List<EstimateTableRow>,
    hidePositionInGroup: Boolean,
    hideAmountAndPricesInGroup: Boolean,
    keyEstimateRow: Boolean,
): EstimateTableRow = EstimateTableRow(
    id = id,
    type = kind,
    values = values,
    childs = childs,
    hidePositionsInGroup = hidePositionInGroup,
    hidePositionValues = hideAmountAndPricesInGroup,
    isKeyPosition = keyEstimateRow,
)
