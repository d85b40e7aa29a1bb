/*
 * Builds the detail-dialog model for the selected purchase row and publishes it through a
 * BehaviorSubject. refresh() drops earlier subscriptions and derives three streams from the
 * interactor's state: the sheet, the estimate status and the estimate id. It passes them to
 * getCompositeDataForEstimate and maps each result into dialog sections: unit, budget figures, one
 * section per check, and the remaining amount. insertAll() turns edited check data into Check
 * objects and hands them to the interactor. refresh must run before insertAll, reset or
 * observeItems, because the subject and the disposable container are lateinit.
 */
package ru.midavel.estimate.table3

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.data.Check
import ru.midavel.estimate.EstimateStateHolder
import ru.midavel.estimate.EstimateStatus
import ru.midavel.data.entity.estimate.getCheckByName
import ru.midavel.data.entity.estimate.getEntryByName
import ru.midavel.data.entity.estimate.getPurchaseRemain
import ru.midavel.estimate.getValue
import ru.midavel.data.entity.estimate.isCanceled
import ru.midavel.data.entity.estimate.isClosed
import ru.midavel.data.entity.estimate.isPurchaseFit
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.value
import ru.midavel.core.model.estimate.estimate
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.SectionBackground
import ru.midavel.estimate.table.SectionItemType
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.format.AmountFormatter
import ru.midavel.format.hasPermission
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.RefuseWorkLabels
import ru.midavel.estimate2.ScreenView
import ru.midavel.ui.checklist.CheckSectionAdapterFactory
import ru.midavel.ui.pricing.fields.CheckChangeData
import ru.midavel.ui.pricing.fields.CheckDelegateFactory
import timber.log.Timber

class PurchaseTablePresenter(
        private val purchaseInteractor: PurchaseEstimatePresenter,
        estimateScreenInteractor: ScreenView)
    : BaseEstimatePresenter(estimateScreenInteractor) {
    /**
     * Null means no row is chosen; the sheet stream in refresh then drops states, and insertAll
     * fails.
     */
    private var rowId: Long? = null
    /**
     * Replaced on every refresh, so observers must call observeItems again after a refresh to see
     * new data.
     */
    lateinit var tableDialogInfoSubject: BehaviorSubject<TableDialogInfo>
    /**
     * Also receives the analytics subscription from reloadChecks, so it is disposed with the
     * dialog data on reset or the next refresh.
     */
    lateinit var untilRelease: CompositeDisposable

    override fun selectRow(id: Long?) {
        rowId = id
    }

    override fun refresh() {
        // The first call finds the lateinit property unset and skips disposal.
        if (this::untilRelease.isInitialized) {
            untilRelease.disposeQuietly()
        }
        untilRelease = CompositeDisposable()
        // A new subject keeps dialogs from an earlier refresh from being replayed to new
        // observers.
        tableDialogInfoSubject = BehaviorSubject.create()
        // The selection is checked on each emission, so states that arrive while rowId is null
        // never reach the dialog.
        val purchaseTable = purchaseInteractor.observeState()
                .filterEstimates()
                .filter { getSelectedId() != null }
                .map(TableMapper)
        val status = purchaseInteractor.observeState()
                .filterEstimates()
                .map(StatusMapper)
        val estimateId = purchaseInteractor.observeState()
                .filterEstimates()
                .map(EstimateIdMapper)

        // Each composite emission (headersRow, status, roles) rebuilds the whole list of sections
        // from scratch.
        untilRelease += getCompositeDataForEstimate(estimateId, purchaseTable, status)
                .map {
                    val tableDialogSections = ArrayList<TableDialogSection>()
                    val name: String = getValue(it.headersRow.row.values, "name").value
                    val labelRes = RefuseWorkLabels.getRefuseLabel(EstimateTableType.PURCHASE_MAIN,
                            it.headersRow.row)

                    val index = it.headersRow.index
                    val headers = it.headersRow.headers
                    val row = it.headersRow.row

                    // The third constructor argument is the editable flag; the unit is always
                    // shown read-only.
                    val mainSubSections = ArrayList<TableDialogSectionItem>().apply {
                        val rowHeader = getEntryByName(headers, "unit")
                                .value
                        val value = getValue(row.values, "unit")
                                .value
                        add(TableDialogSectionItem(rowHeader, value, false, null, SectionItemType.REGULAR_INPUT))
                    }
                    tableDialogSections.add(TableDialogSection(SectionName.NONE, SectionBackground.TRANSPARENT, mainSubSections))

                    // Planned amount, price and cost are shown read-only. Each label is the text
                    // of the header entry with the same key, and each value is formatted as a
                    // grouped decimal.
                    val budgetSubSections = ArrayList<TableDialogSectionItem>().apply {
                        getEntryByName(headers, "amount")
                                .also {
                                    val value = getValue(row.values, "amount").value.let(AmountFormatter::formatDecimalGrouped)
                                    val item = TableDialogSectionItem(it.value, value, false, null, SectionItemType.REGULAR_INPUT)
                                    add(item)
                                }
                        getEntryByName(headers, "price")
                                .also {
                                    val value = getValue(row.values, "price").value.let(AmountFormatter::formatDecimalGrouped)
                                    val item = TableDialogSectionItem(it.value, value, false, null, SectionItemType.REGULAR_INPUT)
                                    add(item)
                                }
                        getEntryByName(headers, "cost")
                                .also {
                                    val value = getValue(row.values, "cost").value.let(AmountFormatter::formatDecimalGrouped)
                                    val item = TableDialogSectionItem(it.value, value, false, null, SectionItemType.REGULAR_INPUT)
                                    add(item)
                                }
                    }
                    tableDialogSections.add(TableDialogSection(SectionName.BUDGET, SectionBackground.GRAY, budgetSubSections))

                    // The check sections and the purchased-section colour are both derived from
                    // the same row.
                    val subSections = buildChecks(it)
                    val purchasedSectionBackground = resolveStatus(row)
                    // This section has no direct items; its content is the per-check subsections,
                    // rendered through CheckSectionAdapterFactory.
                    tableDialogSections.add(TableDialogSection(SectionName.PURCHASED, purchasedSectionBackground, emptyList(), subSections = subSections, isDynamicName = true, subsectionsAdapterFactory = CheckSectionAdapterFactory()))

                    getEntryByName(headers, "remain_amount")
                            .also {
                                // The remainder is computed by getPurchaseRemain from the row
                                // rather than read from a cell. It uses toFormattedDecimal, unlike
                                // the grouped format of the budget values.
                                val value = getPurchaseRemain(row).let(AmountFormatter::toFormattedDecimal)
                                val subSection = TableDialogSectionItem(it.value, value, false, null, SectionItemType.REGULAR_INPUT)
                                tableDialogSections.add(TableDialogSection(SectionName.REMAIN, SectionBackground.TRANSPARENT, arrayListOf(subSection)))
                            }
                    TableDialogInfo(name, index, labelRes, tableDialogSections)
                }
                .subscribe(tableDialogInfoSubject::onNext, Timber::e)
    }

    override fun insertAll(data: List<Any>): Completable {
        getSelectedId()?.let { row ->
            val checks = data.filterIsInstance<CheckChangeData>().map {
                return@map if (it.isNew) {
                    Check(price = it.price, amount = it.amount)
                } else {
                    Check(it.id, it.price, it.amount)
                }
            }
            // Counts checks with a null id, which includes every new one; for example, two new
            // checks and one edited check give 2.
            val groupingBy = checks.filter { it.id == null }.size
            // Logging is started before the update is sent and does not depend on whether the
            // update succeeds.
            reloadChecks(groupingBy)
            return purchaseInteractor.updateChecks(row, checks)
        } ?: run {
            // With no selected row nothing is sent, and the returned Completable fails with
            // IllegalStateException.
            return Completable.error(IllegalStateException("row id == null"))
        }
    }

    // Logs the number of newly added checks together with the current roles
    private fun reloadChecks(groupingBy: Int) {
        // firstElement limits this to the first roles emission, so each insertAll logs exactly
        // once.
        untilRelease += estimateScreenInteractor.observeRoles()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .firstElement()
                .subscribe({
                    AnalyticsLogger.logNewChecksCount(groupingBy, it)
                }, Timber::e)
    }

    /**
     * Produces one CHECK section per child of the row's "checks" value, in order. An id that is
     * not numeric becomes a null section id through toLongOrNull.
     */
    private fun buildChecks(it: EstimateCompositeData): List<TableDialogSection> {
        val tableDialogSectionItems = ArrayList<TableDialogSection>()
        val headersRow = it.headersRow
        val headerList = headersRow.headers
        val rowValue = headersRow.row
        val checks = getValue(rowValue.values, "checks").children
        // Computed once for the row, so every check shares the same editability.
        val editable = isEditable(it.status, it.roles, rowValue)
        for (i in checks) {
            val id = getCheckByName(i, "id").value.toLongOrNull()
            val tableDialogSectionItem = ArrayList<TableDialogSectionItem>()
            getEntryByName(headerList, "amount").also {
                val value = getCheckByName(i, "amount").value.let(AmountFormatter::formatDecimalGrouped)
                // The key passed as the fourth argument ("amount", "price", "cost") tags the field
                // inside a check, which the non-check items leave null.
                val subSection = TableDialogSectionItem(it.value, value, editable, "amount", SectionItemType.REGULAR_INPUT)
                tableDialogSectionItem.add(subSection)
            }
            getEntryByName(headerList, "price").also {
                val value = getCheckByName(i, "price").value.let(AmountFormatter::formatDecimalGrouped)
                val subSection = TableDialogSectionItem(it.value, value, editable, "price", SectionItemType.REGULAR_INPUT)
                tableDialogSectionItem.add(subSection)
            }
            getEntryByName(headerList, "cost").also {
                val value = getCheckByName(i, "cost").value.let(AmountFormatter::formatDecimalGrouped)
                // Cost stays read-only even when the row is editable.
                val subSection = TableDialogSectionItem(it.value, value, false, "cost", SectionItemType.REGULAR_INPUT)
                tableDialogSectionItem.add(subSection)
            }
            TableDialogSection(SectionName.CHECK,
                    SectionBackground.NONE,
                    tableDialogSectionItem, id).also {
                // The edit delegate is attached only to editable checks, so read-only checks get
                // none.
                if (editable) {
                    it.addDelegateFactory(CheckDelegateFactory())
                }
            }.let(tableDialogSectionItems::add)
        }
        return tableDialogSectionItems
    }

    /**
     * Closed rows are green when the purchase fits and red otherwise; any row not closed is dark
     * gray.
     */
    private fun resolveStatus(row: EstimateTableRow): SectionBackground {
        if (row.isClosed) {
            return if (row.isPurchaseFit) {
                SectionBackground.GREEN
            } else {
                SectionBackground.RED
            }
        }
        return SectionBackground.DARK_GRAY
    }

    /**
     * The subject is completed before disposal, so observers see completion; after this,
     * observeItems returns the completed subject until refresh runs again.
     */
    override fun reset() {
        selectRow(null)
        tableDialogInfoSubject.onComplete()
        untilRelease.disposeQuietly()
    }

    override fun observeItems(): Subject<TableDialogInfo> = tableDialogInfoSubject

    override fun getSelectedId(): Long? = rowId

    /**
     * All four conditions must hold; for example, an IN_WORK estimate with EDIT_PURCHASE_ESTIMATE
     * permission but a canceled row is still read-only.
     */
    private fun isEditable(status: EstimateStatus, roles: List<Role>, row: EstimateTableRow): Boolean {
        return EstimateStatus.IN_WORK == status &&
                roles.hasPermission(Permissions.EDIT_PURCHASE_ESTIMATE) &&
                !row.isClosed &&
                !row.isCanceled
    }

    /**
     * The mappers are stateless singletons, shared by every refresh call.
     */
    object EstimateIdMapper : Function<EstimateStateHolder, Long> {
        override fun apply(t: EstimateStateHolder): Long {

            return t.estimate.id
        }
    }

    object TableMapper : Function<EstimateStateHolder, EstimateSheet> {
        override fun apply(t: EstimateStateHolder): EstimateSheet {

            // The sheet comes from the state's mode property.
            return t.mode
        }
    }

    object StatusMapper : Function<EstimateStateHolder, EstimateStatus> {
        override fun apply(t: EstimateStateHolder): EstimateStatus {

            return t.estimate.status
        }
    }
}
