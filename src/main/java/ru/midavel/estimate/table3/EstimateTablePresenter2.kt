/*
 * Drives the edit dialog for one row of the work estimate table, turning the current estimate into
 * a TableDialogInfo and turning the dialog's collected values back into a work receipt. refresh
 * must run first: it creates the subject and subscription holder that observeItems and reset use.
 * Each refresh derives three streams from the current estimate, passes them to buildStream, and
 * maps every combined result through buildDialogInfo into the subject. selectRow sets the row id,
 * which gates one of those streams and is used as the contract id when insertAll saves. reset
 * clears the row, completes the subject and disposes the subscription.
 */
package ru.midavel.estimate.table3

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.midavel.format.formatDecimalGrouped
import ru.midavel.format.hasPermission
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.core.model.estimate.EstimateData
import ru.midavel.estimate.EstimateStatus
import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.value
import ru.midavel.core.model.estimate.estimate
import ru.midavel.core.model.estimate.overBudget
import ru.midavel.core.model.estimate.getEntryByName
import ru.midavel.estimate.getValue
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.DelegateFactory
import ru.midavel.estimate.table.SectionBackground
import ru.midavel.estimate.table.SectionItemType
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.ui.pricing.fields.DateChangedData
import ru.midavel.ui.pricing.fields.DateDelegateFactory
import ru.midavel.ui.pricing.fields.PriceAmountData
import ru.midavel.ui.pricing.fields.PriceAmountDelegateFactory
import ru.midavel.ui.pricing.fields.UnitDelegateData
import ru.midavel.ui.pricing.fields.UnitDelegateFactory
import ru.midavel.api2.DateFormatUtil
import timber.log.Timber

class EstimateTablePresenter2 (
    private val workEstimateInteractor: WorkEstimatePresenter,
    estimateScreenInteractor: ScreenView
) : BaseEstimatePresenter(estimateScreenInteractor) {

    /**
     * Mutable selection that both the over-budget filter and insertAll read at the moment they
     * run, not when refresh was called.
     */
    private var rowId: Long? = null
    override fun getSelectedId() = rowId

    /**
     * Replaced on every refresh, so a reference taken from observeItems before a refresh never
     * receives later dialog data.
     */
    lateinit var tableDialogInfoSubject:  BehaviorSubject<TableDialogInfo>
    /**
     * Holds the one subscription made per refresh; reset and the next refresh both dispose it.
     */
    lateinit var untilRelease: CompositeDisposable

    override fun refresh() {
        // Both lateinit fields are set only here, so calling observeItems or reset before the
        // first refresh throws UninitializedPropertyAccessException.
        tableDialogInfoSubject = BehaviorSubject.create()

        // Disposes the previous refresh's subscription so that two pipelines never feed the
        // subjects at once.
        if (this::untilRelease.isInitialized) untilRelease.disposeQuietly()
        untilRelease = CompositeDisposable()
        // The rowId check runs per emission, so estimates emitted while no row is selected produce
        // no over-budget value.
        val workOverBudget = workEstimateInteractor.observeCurrentEstimate().filterEstimates()
            .filter { rowId != null }
            .map(EstimateData::overBudget)
        val estimateId = workEstimateInteractor.observeCurrentEstimate().filterEstimates()
            .map { it.estimate.id }
        val status = workEstimateInteractor.observeCurrentEstimate().filterEstimates()
            .map { it.estimate.status }

        // Any exception in buildStream or buildDialogInfo ends this subscription through
        // Timber::e, and no further dialog data arrives until the next refresh.
        val disposable = buildStream(estimateId, workOverBudget, status)
            .map(::buildDialogInfo)
            .subscribe(tableDialogInfoSubject::onNext, Timber::e)
        untilRelease+= disposable
    }

    override fun observeItems(): Subject<TableDialogInfo> = tableDialogInfoSubject

    override fun selectRow(id: Long?) {
        rowId = id
    }

    /**
     * Uses the header row's values for the dialog title and its index for the position, then adds
     * the date section first and the amount section second; the sections appear in that order.
     */
    private fun buildDialogInfo(composite: CompositeData): TableDialogInfo {
        val headersRow = composite.headersRow
        val values = headersRow.rowValue.values
        val name = getValue(values, "name").value
        val index = headersRow.rowIndex
        val sections: MutableList<TableDialogSection> = mutableListOf()

        val headerList = headersRow.headerList
        val status = composite.status

        val roles = composite.roleList
        val hasEditPermission = hasEditPermission(status, roles)

        sections.add(buildDateSection(hasEditPermission, headersRow.rowValue, headerList))
        sections.add(buildAmountSection(hasEditPermission, headersRow.rowValue, headerList))
        return TableDialogInfo(name, index, sections = sections)
    }

    /**
     * Both conditions are required: an estimate that is not IN_WORK stays read-only even for roles
     * that have EDIT_WORK_ESTIMATE.
     */
    private fun hasEditPermission(status: EstimateStatus, roles: List<Role>): Boolean =
        status == EstimateStatus.IN_WORK && roles.hasPermission(Permissions.EDIT_WORK_ESTIMATE)

    private fun buildDateSection(hasEditPermission: Boolean, row: EstimateTableRow, headerList: List<EstimateTableHeader>): TableDialogSection {
        // The "date" cell must parse; a null result from parseDateTime makes the !! throw, which
        // ends the refresh pipeline.
        val estimateDate: Date = DateFormatUtil.parseDateTime(getValue(row.values, "date").value)!!
        // Renders as the day number without padding, the full month name and a four-digit year, in
        // the device locale.
        val dateText = createDateFormat().format(estimateDate)
        // The date editor's callback is onDateSelected, which reports the pick through
        // observeEvents.
        val dateData = DateDelegateFactory(::onDateSelected)
        return TableDialogSection(
                name = SectionName.NONE,
                background = SectionBackground.TRANSPARENT,
                sectionItems = arrayListOf(
                        TableDialogSectionItem(
                                title = headerList.getEntryByName("date").value,
                                value = dateText,
                                editable = hasEditPermission,
                                tag = "date",
                                type = SectionItemType.REGULAR_INPUT)
                ),
                delegateFactories = listOf<DelegateFactory>(dateData)
        )
    }

    /**
     * Amount, unit and price follow the edit permission, while cost is always read-only because it
     * is shown as a derived value.
     */
    private fun buildAmountSection(
        hasEditPermission: Boolean,
        row: EstimateTableRow,
        headerList: List<EstimateTableHeader>
    ): TableDialogSection {
        return TableDialogSection(
                name = SectionName.NONE,
                background = SectionBackground.GRAY,
                sectionItems = arrayListOf(
                        TableDialogSectionItem(
                                title = headerList.getEntryByName("amount").value,
                                value = formatDecimalGrouped(getValue(row.values, "amount").value),
                                editable =  hasEditPermission,
                                tag = "amount",
                                type = SectionItemType.REGULAR_INPUT),

                        TableDialogSectionItem(
                                title = headerList.getEntryByName("unit").value,
                                value = getValue(row.values, "unit").value,
                                editable = hasEditPermission,
                                tag = "unit",
                                type = SectionItemType.REGULAR_INPUT),
                        TableDialogSectionItem(
                                title = headerList.getEntryByName("price").value,
                                value = formatDecimalGrouped(getValue(row.values, "price").value),
                                editable = hasEditPermission,
                                tag = "price",
                                type = SectionItemType.REGULAR_INPUT),
                        TableDialogSectionItem(
                                title = headerList.getEntryByName("cost").value,
                                value = formatDecimalGrouped(getValue(row.values, "cost").value),
                                editable = false,
                                tag = "cost",
                                type = SectionItemType.REGULAR_INPUT)
                )
        ).apply {
            // These factories are added after construction, unlike the date section, which passes
            // its factory in the constructor.
            addDelegateFactory(UnitDelegateFactory())
            addDelegateFactory(PriceAmountDelegateFactory())
        }
    }

    private fun createDateFormat(): DateFormat = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())

    /**
     * Pushes Unit and no payload, so listeners learn only that a date was chosen.
     */
    private fun onDateSelected() {
        observeEvents().onNext(Unit)
    }

    /**
     * Scans the inputs by type; if the same type appears twice, the last one wins, and other types
     * are ignored.
     */
    override fun insertAll(data: List<Any>): Completable {
        var dateData: DateChangedData? = null
        var unitData: UnitDelegateData? = null
        var priceAmount: PriceAmountData? = null

        for (item in data) {
            when (item) {
                is DateChangedData -> dateData = item
                is UnitDelegateData -> unitData = item
                is PriceAmountData -> priceAmount = item
            }
        }

        // All four values are needed: the row id becomes the contract id, and price and amount
        // come from one PriceAmountData.
        return if (rowId != null && dateData != null && unitData != null && priceAmount != null) {
            workEstimateInteractor.addWorkReceipt(
                contractId = rowId!!,
                date = dateData.date,
                unit = unitData.name,
                price = priceAmount.price,
                amount = priceAmount.amount
            )
        } else {
            // Each flag in the message is true when that value is missing. For example, "unitData
            // = true" with the other flags false means only the unit was absent.
            Completable.error(
                    IllegalStateException(
                            "one of values are null " +
                                    "dateData = ${dateData == null}, " +
                                    "unitData = ${unitData == null}, " +
                                    "priceAmount = ${priceAmount == null}, " +
                                    "rowId = ${rowId == null}")
            )
        }
    }

    /**
     * Clears the selection first so that any later over-budget emission is filtered out, then
     * completes the subject before disposing the subscription.
     */
    override fun reset() {
        selectRow(null)
        tableDialogInfoSubject.onComplete()
        untilRelease.disposeQuietly()
    }

    /**
     * The position is passed to deleteEstimate directly as the contract id, with no lookup or
     * conversion.
     */
    override fun deletePosition(position: Long): Completable {
        return workEstimateInteractor.deleteEstimate(contractId = position)
    }

    private companion object
}
