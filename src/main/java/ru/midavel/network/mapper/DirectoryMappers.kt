/*
 * Turns the server's directory and estimate-table DTOs into the app's models. A directory list
 * maps each item in order and keeps its global-directory flag and message. Position tables and
 * directory estimates go through the estimate-table mapper. That mapper maps headers and then
 * rows. Each row maps its values and, recursively, its child rows. Missing lists become empty
 * lists and missing texts become "".
 */
package ru.midavel.network.mapper

import ru.midavel.d.e.p.estimate.EstimateChildValue
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.dto.directory.DirectoryEstimate as DirectoryEstimateDto
import ru.midavel.dto.directory.DirectoryItem as DirectoryItemDto
import ru.midavel.dto.directory.DirectoryList
import ru.midavel.dto.directory.PositionTable
import ru.midavel.estimate.directory.DirectoryEstimate
import ru.midavel.estimate.directory.DirectoryItem
import ru.midavel.estimate.directory.DirectoryListing
import ru.midavel.estimate.table.RowKind
import ru.midavel.estimate.table4.EstimateTable as EstimateTableDto
import ru.midavel.estimate.table4.EstimateTableRow as EstimateTableRowDto
import ru.midavel.estimate.table4.EstimateValue as EstimateValueDto

/**
 * The company's general directory is the one marked hidden, so it sorts first in the list.
 */
fun DirectoryItemDto.toDirectoryItem(): DirectoryItem = DirectoryItem(id, header, general)

/**
 * The item order of the server list is kept as it is.
 */
fun DirectoryList.fromDto(): DirectoryListing =
    DirectoryListing(list.map { it.toDirectoryItem() }, canUseGlobalDirectories, message)

fun PositionTable.fromDto(): EstimateTable = positions.fromDto()

fun DirectoryEstimateDto.fromDto(): DirectoryEstimate =
    DirectoryEstimate(directoryItemDto.toDirectoryItem(), estimateTableDto.fromDto())

/**
 * Missing headers or rows give empty lists; a header without id or name gets "".
 */
fun EstimateTableDto.fromDto(): EstimateTable = EstimateTable(
    headers.orEmpty().map { EstimateTableHeader(it.id.orEmpty(), it.name.orEmpty()) },
    rows.orEmpty().map { it.fromDto() }
)

/**
 * Recursion over childs maps the whole row tree. A null type reaches RowKind.fromLabel as "". The
 * two hide flags are passed on under new names.
 */
fun EstimateTableRowDto.fromDto(): EstimateTableRow = EstimateTableRow(
    id = id,
    type = RowKind.fromLabel(type.orEmpty()),
    values = values.orEmpty().map { it.fromDto() },
    childs = childs.orEmpty().map { it.fromDto() },
    hidePositionsInGroup = hidePositionInGroup,
    hidePositionValues = hideAmountAndPricesInGroup,
    isKeyPosition = isKeyPosition
)

/**
 * Each inner list is one row of child values, with a null id or value becoming "".
 */
fun EstimateValueDto.fromDto(): EstimateValue = EstimateValue(
    id,
    type,
    value,
    values.map { row -> row.map { EstimateChildValue(it.id.orEmpty(), it.value.orEmpty()) } }
)
