/*
 * Turns the estimate stream of an EstimatePresenter into TableDialogInfo values for one customer
 * row's detail dialog, and republishes them through a BehaviorSubject. refresh must run first: it
 * creates the disposable container and the subject, derives the filter, status and id streams from
 * the same estimate stream, and passes them to buildEstimateStream. Each resulting state becomes a
 * unit section and a price/amount/cost section, plus a fact section for the in-work-or-completed
 * category only. start and reset tear the pipeline down by disposing the subscription and
 * completing the subject.
 */
package ru.midavel.estimate.table3

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.core.model.estimate.getEntryByName
import ru.midavel.estimate.getValue
import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.value
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.ItemCategory
import ru.midavel.estimate.table.SectionBackground
import ru.midavel.estimate.table.SectionItemType
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.format.AmountFormatter
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate2.EstimatePresenter
import ru.midavel.estimate2.RefuseWorkLabels
import ru.midavel.estimate2.ScreenView
import timber.log.Timber

/**
 * dialogType sets the section names and which sections exist. Only CUSTOMER and
 * CUSTOMER_IN_WORK_OR_COMPLETED_STATUS are handled; any other value makes the key helpers throw
 * inside the mapping.
 */
class CustomerContentPresenter(
    private val customerEstimateInteractor: EstimatePresenter,
    estimateScreenInteractor: ScreenView,
    private val dialogType: ItemCategory
) : BaseEstimatePresenter(estimateScreenInteractor) {

    /**
     * Holds the one subscription made in refresh. It is lateinit, so calling start or reset before
     * the first refresh throws UninitializedPropertyAccessException.
     */
    lateinit var untilRelease: CompositeDisposable

    /**
     * Recreated on every refresh, so a subscriber still holding the previous subject gets nothing
     * further. Because it is a BehaviorSubject, a new subscriber receives the latest dialog at
     * once.
     */
    lateinit var tableDialogInfoSubject: BehaviorSubject<TableDialogInfo>

    override fun refresh() {
        // The initialization check is needed on the first call, when no container exists yet.
        // Later calls drop the old subscription so that two pipelines never publish at the same
        // time.
        if (this::untilRelease.isInitialized) untilRelease.disposeQuietly()
        untilRelease = CompositeDisposable()
        // A completed subject ignores further onNext, so after start or reset the subject has to
        // be replaced here before the new pipeline can publish.
        tableDialogInfoSubject = BehaviorSubject.create()

        // Both this stream and the status stream skip results whose data is null. A result without
        // data therefore emits nothing instead of failing on the double bang.
        val purchaseTable = customerEstimateInteractor.observeEstimate().filter { it.data != null }.map { it.data!!.filter }
        val status = customerEstimateInteractor.observeEstimate().filter { it.data != null }.map { it.data!!.status }
        // This local estimateId shadows the field of the same name. It is the stream of estimate
        // ids, not the id passed to selectRow.
        val estimateId = customerEstimateInteractor.observeEstimate().onlyEstimate().map { it.estimateInfo.id }

        // Each emitted state yields a fresh TableDialogInfo. Price, amount and cost values pass
        // through formatDecimalGrouped, while the unit value is shown as stored.
        val tableDialog = buildEstimateStream(
            estimateId,
            purchaseTable,
            status
        ).map { state ->
            TableDialogInfo(
                    name = state.headersRow.row.values.getValue("name").value,
                    index = state.headersRow.index,
                    labelRes = RefuseWorkLabels.getRefuseLabel(EstimateTableType.CUSTOMER, state.headersRow.row),
                    sections = arrayListOf(
                            TableDialogSection(
                                    name = SectionName.NONE,
                                    background = SectionBackground.TRANSPARENT,
                                    sectionItems = arrayListOf(
                                            TableDialogSectionItem(
                                                    title = state.headersRow.headers.getEntryByName("unit").name,
                                                    value = state.headersRow.row.values.getValue("unit").value,
                                                    tag = "unit",
                                                    type = SectionItemType.REGULAR_INPUT
                                            )
                                    )
                            ),
                        TableDialogSection(
                            name = purchaseTableType(),
                            background = SectionBackground.GRAY,
                            sectionItems = arrayListOf(
                                    TableDialogSectionItem(
                                        title = state.headersRow.headers.getEntryByName(customerPriceKey()).name,
                                        value = AmountFormatter.formatDecimalGrouped(state.headersRow.row.values.getValue(customerPriceKey()).value),
                                        tag = customerPriceKey(),
                                        type = SectionItemType.REGULAR_INPUT
                                    ),
                                TableDialogSectionItem(
                                    title = state.headersRow.headers.getEntryByName(amountKey()).name,
                                    value = AmountFormatter.formatDecimalGrouped(state.headersRow.row.values.getValue(amountKey()).value),
                                    tag = "amount",
                                    type = SectionItemType.REGULAR_INPUT
                                ),
                                TableDialogSectionItem(
                                    title = state.headersRow.headers.getEntryByName(customerCostKey()).name,
                                    value = AmountFormatter.formatDecimalGrouped(state.headersRow.row.values.getValue(customerCostKey()).value),
                                    tag = "customerCost",
                                    type = SectionItemType.REGULAR_INPUT
                                )
                            )
                        )
                    ).apply {
                        // The fact section is only shown for estimates in work or completed
                        if (dialogType == ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS) {
                            add(TableDialogSection(
                                name = factTableType(),
                                background = SectionBackground.DARK_GRAY,
                                sectionItems = buildPurchaseSummaryParams(state.headersRow.headers, state.headersRow.row)
                            ))
                        }
                    }
            )
        }

        // Errors are only logged. An exception, for example the IllegalArgumentException from
        // purchaseTableType for an unsupported dialogType, ends this subscription, and the subject
        // receives neither onError nor further items.
        untilRelease += tableDialog.subscribe(tableDialogInfoSubject::onNext, Timber::e)
    }

    /**
     * Returns the subject created by the latest refresh, so callers have to fetch it again after
     * every refresh.
     */
    override fun observeItems(): Subject<TableDialogInfo> {
        return tableDialogInfoSubject
    }

    override fun getSelectedId(): Long? {
        return estimateId
    }

    /**
     * Local selection state: selectRow writes it and getSelectedId reads it, with no effect on the
     * dialog stream.
     */
    private var estimateId: Long? = null

    override fun selectRow(id: Long?) {
        estimateId = id
    }

    /**
     * Both supported categories give the same key, as they also do in customerCostKey and
     * customerPriceKey. Any other category throws an IllegalArgumentException with no message.
     */
    private fun amountKey() = when (dialogType) {
        ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> "amount"
        ItemCategory.CUSTOMER -> "amount"
        else -> throw IllegalArgumentException()
    }

    private fun customerCostKey() = when (dialogType) {
        ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> "customerCost"
        ItemCategory.CUSTOMER -> "customerCost"
        else -> throw IllegalArgumentException()
    }

    private fun customerPriceKey() = when (dialogType) {
        ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> "customerPrice"
        ItemCategory.CUSTOMER -> "customerPrice"
        else -> throw IllegalArgumentException()
    }

    /**
     * For CUSTOMER the price section is named NONE, like the unit section, and only its GRAY
     * background tells them apart. For the in-work category it is named PLAN.
     */
    private fun purchaseTableType() = when (dialogType) {
        ItemCategory.CUSTOMER -> SectionName.NONE
        ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> SectionName.PLAN
        else -> throw IllegalArgumentException("Table type: $dialogType not supported in Customer content dialog")
    }

    /**
     * Called only inside the in-work branch of refresh, so the throwing branch is not reached from
     * there.
     */
    private fun factTableType() = when (dialogType) {
        ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> SectionName.FACT
        else -> throw IllegalArgumentException()
    }

    /**
     * Builds the fact section from the averageCustomerPurchasePrice, purchaseAmount and
     * purchaseCustomerCost columns, each titled by its header entry and formatted as a grouped
     * decimal. Like factTableType, it accepts only the in-work category.
     */
    private fun buildPurchaseSummaryParams(headers: List<EstimateTableHeader>, estimateRow: EstimateTableRow): List<TableDialogSectionItem> {
        return when (dialogType) {
            ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS -> listOf(
                TableDialogSectionItem(
                    title = headers.getEntryByName("averageCustomerPurchasePrice").name,
                    value = AmountFormatter.formatDecimalGrouped(estimateRow.values.getValue("averageCustomerPurchasePrice").value),
                    tag = "averageCustomerPurchasePrice",
                    type = SectionItemType.REGULAR_INPUT
                ),
                TableDialogSectionItem(
                    title = headers.getEntryByName("purchaseAmount").name,
                    value = AmountFormatter.formatDecimalGrouped(estimateRow.values.getValue("purchaseAmount").value),
                    tag = "purchaseAmount",
                    type = SectionItemType.REGULAR_INPUT
                ),
                TableDialogSectionItem(
                    title = headers.getEntryByName("purchaseCustomerCost").name,
                    value = AmountFormatter.formatDecimalGrouped(estimateRow.values.getValue("purchaseCustomerCost").value),
                    tag = "purchaseCustomerCost",
                    type = SectionItemType.REGULAR_INPUT
                )
            )
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Performs the same teardown as start. No new pipeline exists until refresh is called again.
     */
    override fun reset() = start()

    /**
     * Disposes the subscription before completing the subject, so the pipeline stops feeding it
     * first. Both fields must already have been set by refresh.
     */
    override fun start() {
        untilRelease.disposeQuietly()
        // After completion, current subscribers get onComplete, and later subscribers to this same
        // subject receive only the completion, not the last dialog.
        tableDialogInfoSubject.onComplete()
    }
}
