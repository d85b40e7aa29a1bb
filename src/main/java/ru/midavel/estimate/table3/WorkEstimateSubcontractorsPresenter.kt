/*
 * Builds the dialog for one selected row of the work estimate table, including subcontractor
 * assignment, and turns the user's edits back into save calls. refresh subscribes to the
 * interactor's state and combines the subcontractor list, the current subcontractor and the
 * estimate stream. On each change it pushes a freshly built TableDialogInfo into a
 * BehaviorSubject. The builders lay that info out as a budget section, an optional section of work
 * subsections and a remain section, and status, row state and permission checks decide which
 * fields are editable. selectRow must set a row id before the table flows, refresh must run before
 * the subject is observed or reset is called, and insertAll passes edited data to the interactor.
 */
package ru.midavel.estimate.table3

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.midavel.api2.DateFormatUtil
import ru.midavel.common.util.orZero
import ru.midavel.data.CalendarDate
import ru.midavel.estimate.contact.ContactWithId
import ru.midavel.estimate.table.DateRange
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.SectionBackground
import ru.midavel.estimate.table.SectionBackground.GREEN
import ru.midavel.estimate.table.SectionBackground.RED
import ru.midavel.estimate.table.SectionBackground.TRANSPARENT
import ru.midavel.estimate.table.SectionItemType.ADD_NEW_WORK_SUBSECTION
import ru.midavel.estimate.table.SectionItemType.REGULAR_INPUT
import ru.midavel.estimate.table.SectionItemType.SUBCONTRACTOR_SELECTOR
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.core.model.estimate.EstimateDetails
import ru.midavel.estimate.EstimateStatus
import ru.midavel.core.model.estimate.getEntryByName
import ru.midavel.estimate.getValue
import ru.midavel.core.model.estimate.getValueOrNull
import ru.midavel.core.model.estimate.getWorkRemain
import ru.midavel.core.model.estimate.isCanceled
import ru.midavel.core.model.estimate.isClosed
import ru.midavel.core.model.estimate.isWorkFit
import ru.midavel.d.e.p.estimate.EstimateChildValue
import ru.midavel.d.e.p.estimate.EstimateTableRow
// The builders below take the table's column headers, which the row carries as HeadersRow.headers.
import ru.midavel.d.e.p.estimate.EstimateTableHeader as EstimateValue
import ru.midavel.d.e.p.estimate.value
import ru.midavel.core.model.estimate.info
import ru.midavel.core.model.estimate.table
import ru.midavel.dashboard.locale.LocaleSymbol
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.format.AmountFormatter
import ru.midavel.format.DateFormatters
import ru.midavel.core.util.addIfNotNull
import ru.midavel.format.hasPermission
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.format.toOptional
import ru.midavel.estimate2.RefuseWorkLabels
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.ui.checklist.SectionAdapterFactory
import ru.midavel.ui.pricing.fields.WorkChangeData
import ru.midavel.ui.pricing.fields.WorkSectionDelegateFactory
import ru.midavel.ui.pricing.fields.WorkSectionSubcontractorsData
import ru.midavel.ui.pricing.fields.WorkSubsectionData
import ru.midavel.ui.widget.section.SubsectionsChangeData
import timber.log.Timber

/**
 * The interactor supplies both the estimate state stream that refresh reads and the updateWork
 * call that insertAll returns.
 */
class WorkEstimateSubcontractorsPresenter(
        private val workEstimateInteractor: WorkEstimatePresenter,
        estimateScreenInteractor: ScreenView
) : BaseEstimatePresenter(estimateScreenInteractor) {

    /**
     * Id of the selected row, set by selectRow and cleared by reset. While it is null, the table
     * stream in refresh is filtered out, buildSubcontractorsEditData yields nothing and insertAll
     * can match no change data.
     */
    var estimateId: Long? = null
    /**
     * Holds the subscriptions made by refresh. It is replaced on every refresh and disposed by
     * reset, and because it is lateinit, calling reset before the first refresh throws.
     */
    private lateinit var untilRelease: CompositeDisposable
    /**
     * Recreated on every refresh, so an observer that took the subject before a later refresh
     * keeps the old one, which is no longer fed. New subscribers get the latest TableDialogInfo
     * replayed.
     */
    private lateinit var tableDialogInfoSubject: BehaviorSubject<TableDialogInfo>

    /**
     * Emits when a subsection's subcontractor edit is clicked. It is created once, so it survives
     * refresh and reset.
     */
    val editSubject: PublishSubject<WorkMainSubcontractorsEditData> = PublishSubject.create<WorkMainSubcontractorsEditData>()

    /**
     * Both observe methods hand out the same subject, so they share one stream of dialog states.
     */
    override fun observeTableDialogInfo(): Subject<TableDialogInfo> = tableDialogInfoSubject

    override fun observeItems(): Subject<TableDialogInfo> = tableDialogInfoSubject

    override fun getSelectedId(): Long? = estimateId

    override fun selectRow(id: Long?) {
        estimateId = id
    }

    override fun refresh() {
        // The isInitialized guard lets the first refresh run without a previous container to
        // dispose.
        if (::untilRelease.isInitialized) untilRelease.disposeQuietly()
        untilRelease = CompositeDisposable()
        tableDialogInfoSubject = BehaviorSubject.create()

        // the table is only emitted while a row is selected
        val table = workEstimateInteractor.observeState()
                .filterEstimates()
                .filter { estimateId != null }
                .map(EstimateDetails::table)

        val status = workEstimateInteractor.observeState()
                .filterEstimates()
                .map { it.info.status }

        // This local stream of info ids shadows the field. The filter above still reads the field
        // at emission time, because its lambda resolves the name before this declaration.
        val estimateId = workEstimateInteractor.observeState()
                .filterEstimates()
                .map { it.info.id }

        val subcontractors = workEstimateInteractor.observeState()
                .filterEstimates()
                .map(EstimateDetails::subcontractors)

        val currentSubcontractor = workEstimateInteractor.observeState()
                .filterEstimates()
                .map { estimate -> estimate.selectedSubcontractor.toOptional() }

        // combineLatest waits for one value from each of the three streams, then rebuilds the
        // whole dialog whenever any of them emits. An error is logged and ends the subscription
        // until the next refresh.
        Observables
                .combineLatest(subcontractors, currentSubcontractor, buildEstimateStream(estimateId, table, status)) { allSubcontractors, selectedSubcontractor, estimateData ->
                    buildTableInfo(
                            estimateData,
                            allSubcontractors,
                            selectedSubcontractor.unwrap()
                    )
                }
                .subscribe(
                        tableDialogInfoSubject::onNext,
                        Timber::e
                )
                .addTo(untilRelease)
    }

    /**
     * Takes the first WorkChangeData for the selected row. If there is none, the exception is
     * thrown at call time rather than delivered as a failed Completable. Subsection changes are
     * optional and are passed as null when absent.
     */
    override fun insertAll(data: List<Any>): Completable {
        val changeData = data.firstOrNull { it is WorkChangeData && it.rowId == estimateId } as? WorkChangeData
                ?: throw IllegalStateException("Failed to save changed data")
        val changedSubsections = data.firstOrNull { it is SubsectionsChangeData } as? SubsectionsChangeData
        return workEstimateInteractor.updateWork(changeData, changedSubsections)
    }

    override fun reset() {
        // The order is: clear the selection, complete the subject so subscribers finish, then
        // dispose the upstream subscription.
        estimateId = null
        tableDialogInfoSubject.onComplete()
        untilRelease.disposeQuietly()
    }

    private fun onDateSelected() {
        // Handed to each work subsection's delegate factory as its date callback, and signals
        // through the base class's subject.
        dateSelectedSubject.onNext(Unit)
    }

    /**
     * Assembles the dialog from the selected row: its name entry, its index, the refusal label for
     * the WORK_MAIN table, the sections and the date range, plus the full subcontractor list.
     */
    private fun buildTableInfo(
            estimateCompositeData: EstimateCompositeData,
            subcontractors: List<ContactWithId>,
            selectedSubcontractor: ContactWithId?
    ): TableDialogInfo {
        val tableRow = estimateCompositeData.headersRow.row
        val index = estimateCompositeData.headersRow.index
        val sections = buildDateSectionList(estimateCompositeData, subcontractors,
                selectedSubcontractor)
        val datesRange = buildDateRange(tableRow)
        val name = getValue(tableRow.values, "name").value
        val labelRes: Int? = RefuseWorkLabels.getRefuseLabel(EstimateTableType.WORK_MAIN, tableRow)
        return TableDialogInfo(name, index, labelRes, sections, datesRange, subcontractors)
    }

    private fun buildDateSectionList(
            estimateCompositeData: EstimateCompositeData,
            subcontractors: List<ContactWithId>,
            selectedSubcontractor: ContactWithId?
    ): List<TableDialogSection> {
        val tableRow = estimateCompositeData.headersRow.row
        val headers = estimateCompositeData.headersRow.headers
        val workSection = buildWorkSection(estimateCompositeData, subcontractors,
                selectedSubcontractor)
        val totalSection = buildBudgetSection(tableRow, headers)
        val remainSection = buildRemainSection(tableRow, headers)
        // Sections are ordered budget, then work when any subsection is buildable, then remain.
        return if (workSection != null) listOf(totalSection) + workSection + remainSection
        else listOf(totalSection) + remainSection
    }

    private fun findSelectedWorkIndex(
            tableRow: EstimateTableRow,
            subsectionRows: List<List<EstimateChildValue>>
    ): Int {
        // Uses the row's selectedWorkIndex entry when present, otherwise the last subsection. For
        // example, 3 buildable works give 2, and an empty list gives -1.
        return getValueOrNull(tableRow.values, "selectedWorkIndex")?.value?.toInt()
                ?: subsectionRows.lastIndex
    }

    private fun buildAmountField(
            tableRow: EstimateTableRow,
            headers: List<EstimateValue>
    ): TableDialogSectionItem {
        val amountValueName = getEntryByName(headers, "amount").value
        val priceValueNameLowerCase = AmountFormatter
                .toLocalizedLowerCase(getEntryByName(headers, "price").value)
        // The title joins the amount header and the lowercased price header around the locale
        // symbol. The value reads as formatted amount, unit with a trailing ×, then formatted
        // price, e.g. unit m gives "<amount> m × <price>".
        val itemTitle = "$amountValueName ${LocaleSymbol.symbol} $priceValueNameLowerCase"
        val unitLabel = getUnitLabel(tableRow, upToDate = true)
        val formattedPrice = AmountFormatter.formatDecimalGrouped(getValue(tableRow.values, "price").value)
        val formattedAmount = AmountFormatter.formatDecimalGrouped(getValue(tableRow.values, "amount").value)
        val budgetTitle = "$formattedAmount $unitLabel $formattedPrice"
        return TableDialogSectionItem(title = itemTitle,
                value = budgetTitle,
                itemType = REGULAR_INPUT
        )
    }

    /**
     * Read-only budget section holding the amount × price line and the formatted cost.
     */
    private fun buildBudgetSection(
            tableRow: EstimateTableRow,
            headers: List<EstimateValue>
    ): TableDialogSection {
        return TableDialogSection(
                name = SectionName.BUDGET,
                background = TRANSPARENT,
                sectionItems = arrayListOf(
                        buildAmountField(tableRow, headers),
                        TableDialogSectionItem(
                                title = getEntryByName(headers, "cost").value,
                                value = AmountFormatter.formatDecimalGrouped(getValue(tableRow.values, "cost").value),
                                itemType = REGULAR_INPUT
                        )
                )
        )
    }

    private fun getBudgetTitle(
            headers: List<EstimateChildValue>
    ): String {
        // Reads the amount child of one subsection, not of the row. A missing entry or a null
        // value shows as 0.
        return headers.firstOrNull { it.id == "amount" }?.value
                ?.let { AmountFormatter.formatDecimalGrouped(it) } ?: "0"
    }

    private fun buildRowFields(
            estimateCompositeData: EstimateCompositeData,
            subcontractors: List<ContactWithId>,
            subsectionChildList: List<EstimateChildValue>,
            selectedSubcontractor: ContactWithId?
    ): List<TableDialogSectionItem> {
        val headers = estimateCompositeData.headersRow.headers
        val budgetTitle = getBudgetTitle(subsectionChildList)
        // A missing date child, or one that formatDate cannot handle, leaves the field as an empty
        // string.
        val date = subsectionChildList.firstOrNull { it.id == "date" }?.value?.run { formatDate(this) } ?: ""
        // Date and amount share one editability rule: the row is open and not canceled, the
        // estimate is IN_WORK, and EDIT_WORK_ESTIMATE permission is held.
        val isEditable = canEditWorkDate(estimateCompositeData)

        val dateField = TableDialogSectionItem(
                title = getEntryByName(headers, "work.date").value,
                value = date,
                isEditable = isEditable,
                fieldId = "date",
                itemType = REGULAR_INPUT
        )

        val total = TableDialogSectionItem(
                title = getEntryByName(headers, "amount").value,
                value = budgetTitle,
                isEditable = isEditable,
                fieldId = "amount",
                itemType = REGULAR_INPUT
        )

        val subcontractorField = buildSubcontractorField(estimateCompositeData, subcontractors, subsectionChildList, selectedSubcontractor)
        val addSubsectionField = buildAddSubsectionField(estimateCompositeData)

        // Date and amount always come first. The subcontractor field follows, and the add button
        // is appended only when canAddSubsection allows it.
        return mutableListOf(dateField, total).apply {
            addIfNotNull(subcontractorField)
            addIfNotNull(addSubsectionField)
        }
    }

    /**
     * With upToDate the unit gets a trailing multiplication sign for the budget line, so m becomes
     * "m ×". Subsection data uses the bare unit.
     */
    private fun getUnitLabel(tableRow: EstimateTableRow, upToDate: Boolean): String =
            getValue(tableRow.values, "unit").value.run { if (upToDate) "$this ×" else this }

    private fun buildSubcontractorField(
            estimateCompositeData: EstimateCompositeData,
            subcontractors: List<ContactWithId>,
            subsectionChildList: List<EstimateChildValue>,
            selectedSubcontractor: ContactWithId?
    ): TableDialogSectionItem {
        val headers = estimateCompositeData.headersRow.headers
        // A missing or non-numeric subcontractorId becomes 0. The name is then empty unless some
        // contact has that id.
        val id = subsectionChildList.firstOrNull { it.id == "subcontractorId" }?.value?.toLongOrNull().orZero()
        val subcontractorName = subcontractors.firstOrNull { it.id == id }?.name ?: ""
        // Editable only while no subcontractor is selected on the estimate, together with the
        // other checks in canEditSubcontractor.
        val isEditable = canEditSubcontractor(estimateCompositeData, selectedSubcontractor?.id)
        return TableDialogSectionItem(
                title = getEntryByName(headers, "subcontractorId").value,
                value = subcontractorName,
                isEditable = isEditable,
                fieldId = "subcontractorId",
                itemType = SUBCONTRACTOR_SELECTOR
        )
    }

    private fun buildWorkSection(
            estimateCompositeData: EstimateCompositeData,
            subcontractors: List<ContactWithId>,
            selectedSubcontractor: ContactWithId?
    ): TableDialogSection? {
        val tableRow = estimateCompositeData.headersRow.row
        val workChildLists = getValue(tableRow.values, "works").values
        // Keeps only the work entries that yield edit data, meaning a numeric id child while a row
        // is selected. The selected index counts only these entries.
        val buildableWorks = workChildLists.filter { subsectionChildList ->
            buildSubcontractorsEditData(estimateCompositeData, subcontractors, subsectionChildList, selectedSubcontractor) != null
        }
        val selectedWorkIndex = findSelectedWorkIndex(tableRow, buildableWorks)
        val sections = buildableWorks.mapNotNull { subsectionChildList ->
            buildWorkSectionWithDate(estimateCompositeData, subcontractors, subsectionChildList, selectedSubcontractor)
        }

        // Returns null when no work is buildable, which drops the work section from the dialog
        // entirely.
        return if (sections.isEmpty()) null
        else TableDialogSection(
                name = SectionName.DONE,
                background = getStatusColor(tableRow),
                sectionItems = emptyList(),
                subsections = sections,
                subsectionsDefaultSelectedIndex = selectedWorkIndex,
                dynamicName = true,
                adapterFactory = SectionAdapterFactory()
        )
    }

    private fun buildAddSubsectionField(estimateCompositeData: EstimateCompositeData): TableDialogSectionItem? {
        // The add button has no title or value; only its item type and fieldId identify it.
        return if (canAddSubsection(estimateCompositeData))
            TableDialogSectionItem(
                    title = "",
                    value = "",
                    isEditable = true,
                    fieldId = "addSubsectionId",
                    itemType = ADD_NEW_WORK_SUBSECTION
            ) else null
    }

    private fun getStatusColor(tableRow: EstimateTableRow): SectionBackground {
        // Open rows are gray. Closed rows are green when the work fits and red otherwise.
        if (!tableRow.isClosed()) return SectionBackground.GRAY
        return if (tableRow.isWorkFit()) GREEN else RED
    }

    private fun canAddSubsection(estimateCompositeData: EstimateCompositeData): Boolean {
        val tableRow = estimateCompositeData.headersRow.row
        // Adding a subsection needs an open row, an IN_WORK estimate and edit permission. Unlike
        // date editing, a canceled row is not checked here.
        return !tableRow.isClosed() &&
                estimateCompositeData.status == EstimateStatus.IN_WORK &&
                estimateCompositeData.roles.hasPermission(Permissions.EDIT_WORK_ESTIMATE)
    }

    private fun canEditSubcontractor(
            estimateCompositeData: EstimateCompositeData,
            selectedSubcontractor: Long?
    ): Boolean {
        val tableRow = estimateCompositeData.headersRow.row
        // Allowed only for DRAFT, IN_WORK and ON_AGREEMENT estimates, with no subcontractor
        // selected, on a row that is neither closed nor canceled, and with edit permission.
        return (estimateCompositeData.status == EstimateStatus.DRAFT || estimateCompositeData.status == EstimateStatus.IN_WORK || estimateCompositeData.status == EstimateStatus.ON_AGREEMENT) &&
                selectedSubcontractor == null &&
                !tableRow.isClosed() &&
                !tableRow.isCanceled() &&
                estimateCompositeData.roles.hasPermission(Permissions.EDIT_WORK_ESTIMATE)
    }

    private fun canEditWorkDate(
            estimateCompositeData: EstimateCompositeData
    ): Boolean {
        val tableRow = estimateCompositeData.headersRow.row
        return !tableRow.isClosed() &&
                estimateCompositeData.status == EstimateStatus.IN_WORK &&
                !tableRow.isCanceled() &&
                estimateCompositeData.roles.hasPermission(Permissions.EDIT_WORK_ESTIMATE)
    }

    private fun buildWorkSectionWithDate(
            estimateCompositeData: EstimateCompositeData,
            subcontractors: List<ContactWithId>,
            subsectionChildList: List<EstimateChildValue>,
            selectedSubcontractor: ContactWithId?
    ): TableDialogSection? {
        // Null edit data skips the subsection. Otherwise the section gets its row fields, the date
        // and subcontractor callbacks, and that data.
        val data = buildSubcontractorsEditData(
                estimateCompositeData,
                subcontractors,
                subsectionChildList,
                selectedSubcontractor
        ) ?: return null
        return TableDialogSection(
                name = SectionName.DONE,
                background = SectionBackground.NONE,
                sectionItems = buildRowFields(estimateCompositeData, subcontractors, subsectionChildList, selectedSubcontractor),
                delegateFactories = mutableListOf(WorkSectionDelegateFactory(
                        this::onDateSelected,
                        this::onSubcontractorEditClick)
                ),
                data = data
        )
    }

    private fun buildSubcontractorsEditData(
            estimateCompositeData: EstimateCompositeData,
            subcontractors: List<ContactWithId>,
            subsectionChildList: List<EstimateChildValue>,
            selectedSubcontractor: ContactWithId?
    ): WorkSubsectionData? {
        // Both ids are required. With no selected row, or with no numeric id child, the result is
        // null and the subsection is excluded.
        val workId = this.estimateId ?: return null
        val rowId = subsectionChildList.firstOrNull { it.id == "id" }?.value?.toLongOrNull() ?: return null
        val selectedId = subsectionChildList.firstOrNull { it.id == "subcontractorId" }?.value?.toLongOrNull().orZero()
        val subcontractorsData = subcontractors.map {
            // Each contact becomes one option, marked selected when its id matches the
            // subsection's subcontractorId.
            WorkSectionSubcontractorsData(
                    subcontractorName = it.name,
                    hexColor = it.hexColor,
                    id = it.id,
                    isDisabled = selectedSubcontractor != null && selectedId == selectedSubcontractor.id,
                    isSelected = selectedId == it.id
            )
        }
        // Removal is always off here, and the cancellation flag is read from the parent row rather
        // than from the subsection.
        return WorkSubsectionData(
                workId = workId,
                rowId = rowId,
                unitTitle = getUnitLabel(estimateCompositeData.headersRow.row, upToDate = false),
                canRemoveSubsection = false,
                subsectionBudgetTitle = getBudgetTitle(subsectionChildList),
                estimateId = estimateCompositeData.id,
                isWorkCancelled = estimateCompositeData.headersRow.row.isCanceled(),
                subcontractors = subcontractorsData
        )
    }

    private fun buildDateRange(tableRow: EstimateTableRow): DateRange? {
        val startDateValue: String
        val endDateValue: String
        // A missing start_date or end_date entry surfaces from getValue as NoSuchElementException
        // and produces no range.
        try {
            startDateValue = getValue(tableRow.values, "start_date").value
            endDateValue = getValue(tableRow.values, "end_date").value
        } catch (e: NoSuchElementException) {
            return null
        }
        // If either date fails to parse, there is no range; the end date is parsed first.
        val endDate = DateFormatUtil.parseDate(endDateValue) ?: return null
        val startDate = DateFormatUtil.parseDate(startDateValue) ?: return null
        return DateRange(CalendarDate(startDate), CalendarDate(endDate))
    }

    /**
     * Read-only remain section holding the row's total_amount and the remaining work computed by
     * getWorkRemain.
     */
    private fun buildRemainSection(tableRow: EstimateTableRow, headers: List<EstimateValue>): TableDialogSection {
        return TableDialogSection(
                name = SectionName.REMAIN,
                background = SectionBackground.TRANSPARENT,
                sectionItems = arrayListOf(
                        TableDialogSectionItem(
                                title = getEntryByName(headers, "total_amount").value,
                                value = AmountFormatter.formatDecimalGrouped(getValue(tableRow.values, "total_amount").value),
                                itemType = REGULAR_INPUT
                        ),
                        TableDialogSectionItem(
                                title = getEntryByName(headers, "remain_amount").value,
                                value = AmountFormatter.formatDecimalGrouped(tableRow.getWorkRemain()),
                                itemType = REGULAR_INPUT
                        )
                )
        )
    }

    private fun formatDate(value: String): String? {
        // A parse failure returns null here too, before formatting is tried.
        val date = DateFormatUtil.parseDate(value) ?: return null
        val calendarDate = CalendarDate(date)
        // a date that cannot be formatted is shown as empty
        return try {
            DateFormatters.format(calendarDate, false)
        } catch (e: Exception) {
            null
        }
    }

    private fun onSubcontractorEditClick(estimateId: Long, subsectionId: Long) {
        // Forwards the two ids from the delegate callback to editSubject in the order received.
        editSubject.onNext(WorkMainSubcontractorsEditData(estimateId, subsectionId))
    }

    /**
     * Payload of editSubject. The first argument given to onSubcontractorEditClick lands in rowId
     * and the second in workId.
     */
    data class WorkMainSubcontractorsEditData(
            val rowId: Long,
            val workId: Long
    )
}
