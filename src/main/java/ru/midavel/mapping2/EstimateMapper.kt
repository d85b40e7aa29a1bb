/*
 * Extension functions turn network estimate objects into the editor and holder states the screens
 * use. Each public mapper builds its target and fills it inside `apply` or `also` with converted
 * users, values, tables and status. Each then calls `fillProjectCompany` to set the project.
 * Header mappers first pass the placeholders "" and `UNKNOWN` for name and status, then
 * `fillTableHeader` overwrites them with the source's id, name and status. The private properties
 * near the end give the states' generic fields (`filter`, `mode`, `previousMode`, `estimateInfo`)
 * the meaning they carry in these mappers. A missing nested source becomes an `EMPTY` or `empty()`
 * object, not null.
 */
package ru.midavel.mapping2

import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.CostGroup
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.EstimateStateHolder
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.ItemEditorState
import ru.midavel.estimate.ProjectInfo
import ru.midavel.estimate.Representation
import ru.midavel.estimate.SiteInfo
import ru.midavel.estimate.ValueGroup
import ru.midavel.d.e.p.estimate.EstimateHolder
import ru.midavel.domain.model.estimate.common.EstimateInfo
import ru.midavel.domain.model.estimate.common.PositionTable
import ru.midavel.domain.model.estimate.margin.MarginSettings
import ru.midavel.project.Project
import ru.midavel.estimate4.EstimateConfig
import ru.midavel.estimate4.EstimateHeader
import ru.midavel.estimate4.EstimateWorkspace
import ru.midavel.estimate.table4.ProjectEstimate
import ru.midavel.estimate4.ProjectStaff
import ru.midavel.network.model.estimate.PurchaseEstimate
import ru.midavel.network.model.estimate.common.BaseEstimate
import ru.midavel.network.model.estimate.common.BaseEstimateInfo
import ru.midavel.estimate4.dto.EstimateDetailsDto as EstimateDetails
import ru.midavel.estimate4.dto.EstimateValuesDto
import ru.midavel.api.dto.UserDto
import ru.midavel.data.User
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.d.e.p.estimate.margin.VatSummary
import ru.midavel.estimate.table4.EstimateStepsTable
import ru.midavel.estimate.table4.EstimateTable as EstimateTableDto
import ru.midavel.estimate4.EstimateSummary
import ru.midavel.margin.VatSummary as VatSummaryDto

/**
 * The `this@toCostEditorState` labels make these reads come from the config and not from the state
 * being built. A null project gives no managers, and a null `estimateInfo` gives an empty group,
 * `dirty` set to false and the status that `fromValue(null)` returns.
 */
fun EstimateConfig.toCostEditorState(): CostEditorState {
    return CostEditorState(restrictions.canUseDirectories).apply {
        managers = (this@toCostEditorState.project?.employees ?: emptyList()).toUserList()
        status = EstimateStatus.fromValue(this@toCostEditorState.estimateInfo?.status)
        sort = margin?.toMarginSettings() ?: MarginSettings.EMPTY
        // `group` and `sheet` are the aliases declared below; they write the state's
        // `estimateInfo` and `filter`.
        group = this@toCostEditorState.estimateInfo?.toEstimateInfo() ?: CostGroup.empty()
        sheet = positionsTable?.toPositionTable() ?: PositionTable.EMPTY
        dirty = this@toCostEditorState.estimateInfo?.isInEditMode ?: false
        this@toCostEditorState.fillProjectCompany(this)
    }
}

fun EstimateSummary.toEstimateInfo(): CostGroup {
    return CostGroup(
        values = values.toValueList(),
        managers = managers.toUserList(),
        name = "",
        status = EstimateStatus.UNKNOWN,
    ).apply {
        // Must run after the constructor, since it replaces the placeholder name and status with
        // the summary's own.
        this@toEstimateInfo.fillTableHeader(this)
    }
}

/**
 * Estimate users are sorted by exact, case-sensitive role strings. Those with role "manager" go to
 * `items`, those with role "customer" go to `selected`, and users with any other role are dropped.
 * The project's employees go separately to `users`.
 */
fun EstimateDetails.toMarginEstimate(): ItemEditorState {
    return ItemEditorState().apply {
        sort = margin?.toMarginSettings() ?: MarginSettings.EMPTY
        sheet = positionsTable?.toPositionTable() ?: PositionTable.EMPTY
        estimateInfo = this@toMarginEstimate.estimateInfo?.toValuesEstimate() ?: ValueGroup.empty()
        status = EstimateStatus.fromValue(this@toMarginEstimate.estimateInfo?.status)
        validateItems((this@toMarginEstimate.project?.employees ?: emptyList()).toUserList())
        // Example: roles [manager, customer, viewer] give one item, one selected user, and the
        // viewer appears in neither list.
        val managers = estimateUsers.filter { it.role == "manager"}.map { it.user.toUser() }
        val customers = estimateUsers.filter { it.role == "customer"}.map { it.user.toUser() }
        items = managers
        this.selected = customers
        hidden = hasUnreadMessages
        // `preview` stays null when there is no last message.
        preview = lastMessage?.let { ChatMapper.mapMessage(it) }
        this@toMarginEstimate.fillProjectCompany(this)
    }
}

/**
 * Calling `fillProjectCompany` first is fine here because it writes only `project`, which no later
 * step reads.
 */
fun PurchaseEstimate.toFullEstimate(): EstimateStateHolder {
    return EstimateStateHolder().also {
        fillProjectCompany(it)
        // The cast throws if `estimateInfo` is null or is not an `EstimateHeader`.
        it.projectInfo = (estimateInfo as EstimateHeader).toFullInfo()
        // Positions are stored in the holder's `mode` field and the excess table in its `filter`
        // field, through the aliases below.
        it.positions = positions.toPositionTable()
        it.excess = excess.toPositionTable()
    }
}

fun EstimateHeader.toFullInfo(): ProjectInfo {
    return ProjectInfo(
        name = "",
        status = EstimateStatus.UNKNOWN,
        managers = managers.toUserList(),
        values = headerValues.toValueList(),
        purchaseAgents = purchaseAgents.toUserList(),
    ).apply {
        this@toFullInfo.fillTableHeader(this)
    }
}

/**
 * The source's `foremans` list is passed as `foremen` to the file-local `SiteInfo` factory at the
 * end.
 */
private fun ProjectStaff.toSubcontractorInfo(): SiteInfo {
    return SiteInfo(
        managers = managers.toUserList(),
        foremen = foremans.toUserList(),
        values = headerValues.toValueList(),
        name = "",
        status = EstimateStatus.UNKNOWN,
    ).apply {
        this@toSubcontractorInfo.fillTableHeader(this)
    }
}

fun EstimateWorkspace.toRepresentedEstimate(
    representation: Representation
): EstimateEditState {
    // The company id is narrowed with `toInt()`; the id is null when the project or its company is
    // missing.
    return EstimateEditState(project?.company?.id?.toInt(), representation).apply {
        extraWorks = this@toRepresentedEstimate.extraWorks.toSectionList()
        order = this@toRepresentedEstimate.order.toSectionList()
        positions = this@toRepresentedEstimate.positions.toPositionList()
        // `!!` makes a non-null `estimateInfo` a precondition; a null value throws here.
        siteInfo = this@toRepresentedEstimate.estimateInfo!!.toSubcontractorInfo()
        subcontractors = this@toRepresentedEstimate.subcontractors.toDomainList()
        managers = (this@toRepresentedEstimate.project?.employees ?: emptyList()).toUserList()
        selectedSubcontractor = currentSubcontractor?.toDomain()
        // Must follow the assignments of `subcontractors` and `selectedSubcontractor`, because it
        // reads both.
        addCurrentSubcontractorIfMissing()
        this@toRepresentedEstimate.fillProjectCompany(this)
    }
}

/**
 * Guarantees the selected subcontractor appears in the list, matching only by id. Example: ids [1,
 * 2] with selected 3 become [1, 2, 3]. With selected 2 the list is unchanged. With nothing
 * selected the function returns at once.
 */
private fun EstimateEditState.addCurrentSubcontractorIfMissing() {
    val contact = selectedSubcontractor ?: return
    val match = subcontractors.firstOrNull { it.id == contact.id }
    if (match == null) {
        subcontractors = subcontractors + contact
    }
}

/**
 * Entries whose `estimateValueDto` is null are skipped before conversion.
 */
fun EstimateValuesDto.toValuesEstimate(): ValueGroup {
    return ValueGroup(
        name = "",
        status = EstimateStatus.UNKNOWN,
        values = values.mapNotNull { it.estimateValueDto }.toValueList()
    ).apply {
        this@toValuesEstimate.fillTableHeader(this)
    }
}

private fun BaseEstimateInfo.fillTableHeader(target: EstimateInfo) {
    target.apply {
        id = this@fillTableHeader.id
        // `!!` throws when the source name is null, so every header mapper requires a name.
        name = this@fillTableHeader.name!!
        status = EstimateStatus.fromValue(this@fillTableHeader.status)
    }
}

private fun BaseEstimate<*>.fillProjectCompany(target: EstimateHolder<*>) {
    // A missing project is stored as `Project.EMPTY`, never null.
    target.project = project?.toDomain() ?: Project.EMPTY
}

private fun Iterable<UserDto>.toUserList(): List<User> = toUserList(this)

private fun UserDto.toUser(): User = toUser(this)

/**
 * The VAT and margin totals the screen shows.
 */
private fun VatSummaryDto.toMarginSettings(): MarginSettings = toVatSummary(this)

/**
 * Zero totals, VAT not included.
 */
private val VatSummary.Companion.EMPTY: VatSummary get() = createEmpty()

/**
 * A sheet with no headers and no steps.
 */
private val EstimateSheet.Companion.EMPTY: EstimateSheet get() = create()

/**
 * The names `toPositionTable`, `toSectionList` and `toPositionList` differ only in wording: each
 * steps table goes through `toEstimateSheet`, and each flat table goes through `toEstimateTable`.
 */
private fun EstimateStepsTable.toPositionTable(): EstimateSheet = toEstimateSheet(this)

private fun EstimateTableDto.toPositionTable(): EstimateTable = toEstimateTable(this)

private fun EstimateStepsTable.toSectionList(): EstimateSheet = toEstimateSheet(this)

private fun EstimateTableDto.toSectionList(): EstimateTable = toEstimateTable(this)

private fun EstimateStepsTable.toPositionList(): EstimateSheet = toEstimateSheet(this)

/** The budget estimate's info with its managers and overall values. */
private var CostEditorState.group: CostGroup
    get() = estimateInfo
    set(value) {
        estimateInfo = value
    }

/** The steps of the budget estimate. */
private var CostEditorState.sheet: EstimateSheet
    get() = filter
    set(value) {
        filter = value
    }

/** The steps of the customer's estimate. */
private var ItemEditorState.sheet: EstimateSheet
    get() = filter
    set(value) {
        filter = value
    }

/**
 * The project's employees: the users the customer's estimate can pick from.
 */
private fun ItemEditorState.validateItems(employees: List<User>) {
    users = employees
}

/** The purchase estimate's info. */
private var EstimateStateHolder.projectInfo: ProjectInfo
    get() = estimateInfo
    set(value) {
        estimateInfo = value
    }

/** The purchase positions, split into steps. */
private var EstimateStateHolder.positions: EstimateSheet
    get() = mode
    set(value) {
        mode = value
    }

/** The purchases beyond the budget. */
private var EstimateStateHolder.excess: EstimateTable
    get() = filter
    set(value) {
        filter = value
    }

/** The works done beyond the budget. */
private var EstimateEditState.extraWorks: EstimateTable
    get() = filter
    set(value) {
        filter = value
    }

/** The work order, split into steps. */
private var EstimateEditState.order: EstimateSheet
    get() = previousMode
    set(value) {
        // The work order lives in the state's `previousMode` field.
        previousMode = value
    }

/** The works of the estimate, split into steps. */
private var EstimateEditState.positions: EstimateSheet
    get() = mode
    set(value) {
        mode = value
    }

/**
 * Named calls that use `foremen` resolve to this function and not to the `SiteInfo` constructor,
 * which names that parameter `foremans`.
 */
private fun SiteInfo(
    managers: List<User>,
    foremen: List<User>,
    values: List<EstimateValue>,
    name: String,
    status: EstimateStatus,
): SiteInfo = SiteInfo(name = name, status = status, foremans = foremen, managers = managers, values = values)
