package ru.midavel.estimate2

import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigDecimal
import java.util.Date
import ru.midavel.api.EstimateApi
import ru.midavel.api.dto.GroupCreationResult
import ru.midavel.auth.parse.ExtraWorksResult
import ru.midavel.auth.parse.PositionLoadResult
import ru.midavel.auth.parse.WorkRecord
import ru.midavel.dto.subcontractor.SubcontractorResponse
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.GroupIdMapping
import ru.midavel.estimate6.EstimateLoader
import ru.midavel.estimate6.ExtendedEstimateLoader
import ru.midavel.margin.DefaultMargins
import ru.midavel.margin.NamedValue
import ru.midavel.network.model.ResponseDto
import ru.midavel.network.model.estimate.BudgetEstimateDto
import ru.midavel.network.model.receipt.ReceiptAdded
import ru.midavel.network.model.search.PositionGroupDto
import ru.midavel.work.fields.WorkFieldUpdater

// The estimate calls under the names and argument forms the estimate interactors use.

fun EstimateApi.getEstimate(estimateId: Long): Single<BudgetEstimateDto> = getEstimateView(estimateId)

/** Closes (toStep) or reopens a position. */
fun EstimateApi.updatePositionState(positionId: Long, toStep: Boolean): Completable =
    setPositionClosed(positionId, if (toStep) 1 else 0).ignoreElement()

fun EstimateApi.searchPositionGroups(estimateId: Long, query: String): Single<ResponseDto<List<PositionGroupDto>>> =
    searchInDirectories(estimateId, query)

/** Puts the position into a new group made at groupNewIndex. */
fun EstimateApi.createGroup(
    newGroup: Int,
    newIndex: Int,
    oldIndex: Int,
    id: Long,
    groupNewIndex: Int,
    newGroupId: Long
): Single<GroupCreationResult> = sortPositionInGroup(newGroup, newIndex, oldIndex, id, groupNewIndex, newGroupId)

fun EstimateApi.moveRowBetweenGroups(id: Long, oldIndex: Int, newIndex: Int, oldGroupId: Long, newGroupId: Long): Completable =
    sortPositionBetweenGroups(id, oldIndex, newIndex, oldGroupId, newGroupId)

fun EstimateApi.moveRowToGroup(id: Long, newIndex: Int, oldIndex: Int, newGroupId: Long): Completable =
    sortPositionToGroup(id, newIndex, oldIndex, newGroupId)

fun EstimateApi.moveRow(id: Long, newIndex: Int, oldIndex: Int): Completable = sortPosition(id, newIndex, oldIndex)

fun EstimateApi.moveRowFromGroup(id: Long, newIndex: Int, oldIndex: Int, oldGroupId: Long): Completable =
    sortPositionFromGroup(id, newIndex, oldIndex, oldGroupId)

/** A position added to the given step; it has no customer price of its own. */
fun EstimateApi.createStepPosition(
    stepId: Long,
    name: String,
    unit: String,
    amount: BigDecimal,
    price: BigDecimal,
    type: String,
    margin: BigDecimal?,
    code: String?
): Single<PositionLoadResult> = createPosition(stepId, name, unit, amount, price, type, margin, null, code)

fun EstimateApi.updateVatStatus(estimateId: Long, calculateVat: String): Completable =
    updateEstimateMargin(estimateId, calculateVat)

fun EstimateApi.updateDefaultMargins(stepId: Long, margins: DefaultMargins): Completable = updateStepMargin(stepId, margins)

fun EstimateApi.updateMargins(stepId: Long, items: List<NamedValue>): Completable = updateMarginItems(stepId, items)

fun EstimateApi.hidePosition(positionId: Long, hide: Boolean): Completable = hidePositions(positionId, hide)

fun EstimateApi.hideAmountAndPrice(positionId: Long, hide: Boolean): Completable = hideAmountAndPrices(positionId, hide)

/** Makes (1) or unmakes (0) the position a key one; succeeds with true. */
fun EstimateApi.makeKeyPosition(positionId: Long, value: Int): Single<Boolean> =
    makeKeyPosition(positionId, value == 1).toSingleDefault(true)

fun EstimateApi.createWorkFromPosition(
    estimateCardId: Long,
    positionId: Long,
    date: String?,
    amount: Float?,
    subcontractor: Long
): Single<WorkRecord> = createWorkFromPosition(estimateCardId, positionId, date.orEmpty(), amount, subcontractor)

fun EstimateApi.updateWork(
    estimateCardId: Long,
    cardWorkId: Long,
    date: String?,
    amount: Float?,
    subcontractor: Long
): Single<WorkRecord> = updateWork(estimateCardId, cardWorkId, date.orEmpty(), amount, subcontractor)

fun EstimateApi.updateExtraWork(estimateId: Long, date: String, amount: Float, price: Float, unit: String): Single<ExtraWorksResult> =
    updateExtraWork(extraWorkId = estimateId, date = date, price = price, amount = amount, unit = unit)

fun EstimateApi.removeExtraWork(estimateId: Long): Completable = removeExtraWork(extraWorkId = estimateId)

/**
 * Adds a subcontractor to the estimate with a colour. [name] and [email] go out as the form's name
 * and email.
 */
fun EstimateApi.addSubcontractor(estimateId: Long, name: String, email: String, color: String): Single<SubcontractorResponse> =
    addSubcontractor(estimateId = estimateId, name = name, email = email, color = color)

/** The receipts of one subcontractor (page) of the estimate. */
fun EstimateApi.getSubcontractorReceipts(estimateId: Int, page: Int) =
    getSubcontractorReceipts(estimateId = estimateId, subcontractorId = page)

fun EstimateApi.removeReceipt(estimateId: Int, id: String): Completable =
    removeReceipt(estimateId = estimateId, receiptGuid = id)

/** The group mapping of a group the server did not make. */
val GroupIdMapping.Companion.unsuccessfulNewGroup: GroupIdMapping get() = GroupIdMapping.empty()

/** A group's temporary id, the id the server gave it, and whether the server made it. */
fun GroupIdMapping(fakeId: String, realId: String, acceptChanges: Boolean): GroupIdMapping =
    GroupIdMapping(fakeGroupId = fakeId, realGroupId = realId, enabled = acceptChanges)

/** Adds a receipt of the purchase estimate by hand. */
fun EstimateLoader.execute(estimateId: Long, date: Date, amount: Float, comment: String?): Single<ReceiptAdded> =
    requestEstimate(estimateId, date, amount, comment)

/** Adds a receipt of the work estimate (or of a subcontractor's work estimate) by hand. */
fun ExtendedEstimateLoader.requestEstimateAt(
    estimateId: Long,
    date: Date,
    amount: Float,
    description: String?,
    workEstimateId: Long?
): Single<ReceiptAdded> = requestEstimateAt(estimateId, amount, workEstimateId, description, date)

fun WorkFieldUpdater.setSelectedWorkIndex(workId: Long, state: EstimateEditState, workIndex: Int?) =
    setSelectedWorkIndex(workId, state, workIndex)

/** The number in the text, or -1 when it is none. */
internal fun String.toLongOrMinusOne(): Long = ru.midavel.format.toLongOrMinusOne(this)
