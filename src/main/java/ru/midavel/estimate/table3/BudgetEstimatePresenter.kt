/*
 * Turns the cost editor's state into the details dialog for one selected budget row and hands it
 * to the view through a BehaviorSubject. refresh() builds the pipeline: row id, status and the
 * filtered sheet come from separate observeState() streams, buildEstimateStream joins them with
 * the user roles, and BudgetTableMapper turns each composite into dialog sections. selectRow
 * stores the row that buildEstimateStream looks up through getSelectedId. refresh() must run
 * before observeItems() or reset(), because both read lateinit fields that only refresh() assigns.
 */
package ru.midavel.estimate.table3

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table.SectionBackground
import ru.midavel.estimate.table.SectionItemType
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.EstimateStatus
import ru.midavel.core.model.estimate.getEntryByName
import ru.midavel.estimate.getValue
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.value
import ru.midavel.format.formatDecimalGrouped
import ru.midavel.util.Disposables
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.estimate2.RefuseWorkLabels
import ru.midavel.estimate2.ScreenView
import timber.log.Timber

class BudgetEstimatePresenter(
    private val budgetEstimateInteractor: EstimateRepository,
    estimateScreenInteractor: ScreenView
) : BaseEstimatePresenter(estimateScreenInteractor) {

    /**
     * Holds the pipeline's subscription from refresh() until reset() or the next refresh()
     * disposes it.
     */
    lateinit var untilRelease: CompositeDisposable

    private var estimateId: Long? = null
    /**
     * Replaced on every refresh(), so anyone holding the subject from an earlier observeItems()
     * call stops getting values and must fetch it again.
     */
    lateinit var tableDialogInfoSubject: BehaviorSubject<TableDialogInfo>

    val rowId: Long?
        get() = estimateId

    /**
     * buildEstimateStream reads this through the base class at each table emission, so the row
     * looked up is whichever one selectRow stored last.
     */
    override fun getSelectedId(): Long? = rowId

    override fun selectRow(id: Long?) {
        estimateId = id
    }

    override fun observeItems(): Subject<TableDialogInfo> {
        return tableDialogInfoSubject
    }

    override fun refresh() {
        // Disposes the earlier pipeline first, so a second refresh() does not leave two
        // subscriptions pushing into the dialog.
        if (this::untilRelease.isInitialized) Disposables.disposeQuietly(untilRelease)
        untilRelease = CompositeDisposable()

        // A fresh subject is needed because reset() completes the old one, and a completed subject
        // accepts no further values.
        tableDialogInfoSubject = BehaviorSubject.create()

        // Only emit the table once a row has been selected
        val filteredEstimate = budgetEstimateInteractor.observeState()
            .filterEstimates()
            .filter { rowId != null }

        val budgetTable = filteredEstimate.map(EstimateExtractor)

        // Status and id are not gated by selection, but combineLatest inside buildEstimateStream
        // still emits only once a table has passed the filter.
        val status = budgetEstimateInteractor.observeState().filterEstimates().map(StatusExtractor)

        val estimateId = budgetEstimateInteractor.observeState()
            .filterEstimates()
            .map(IdExtractor::extractId)

        val stream = buildEstimateStream(estimateId, budgetTable, status)
            .map(BudgetTableMapper)

        // If the pipeline errors, the error is logged and the subscription ends; the subject keeps
        // its last dialog until the next refresh().
        val subscribe = stream.subscribe(
            tableDialogInfoSubject::onNext,
            Timber::e
        )

        untilRelease += subscribe
    }

    object EstimateExtractor : Function<CostEditorState, EstimateSheet> {
        override fun apply(it: CostEditorState): EstimateSheet {
            return it.filter
        }
    }

    object StatusExtractor : Function<CostEditorState, EstimateStatus> {
        override fun apply(t: CostEditorState): EstimateStatus {
            return t.estimateInfo.status
        }
    }

    object IdExtractor {
        fun extractId(it: CostEditorState): Long {
            return it.estimateInfo.id
        }
    }

    // Builds the dialog sections shown for a single budget row
    object BudgetTableMapper : Function<EstimateCompositeData, TableDialogInfo> {
        override fun apply(it: EstimateCompositeData): TableDialogInfo {
            // headersRow comes from Mapper.findRow in the base stream. Its fourth part,
            // fieldsHidden, disables every input built below.
            val (rowNumber, headers, row, fieldsHidden) = it.headersRow

            // Each field is read by its column key, and the matching header gives the label.
            // getValue on a map with a missing key throws, so every key used here must be present
            // in the row.
            val title = row.values.getValue("name").value

            val refuseStringRes = RefuseWorkLabels.getRefuseLabel(EstimateTableType.BUDGET, row)

            val unitItem = TableDialogSectionItem(
                headers.getEntryByName("unit").value,
                row.values.getValue("unit").value,
                key = "unit",
                type = SectionItemType.REGULAR_INPUT,
                isDisabled = fieldsHidden
            )

            val amountItem = TableDialogSectionItem(
                headers.getEntryByName("amount").value,
                row.values.getValue("amount").value.formatDecimalGrouped(),
                key = "amount",
                type = SectionItemType.REGULAR_INPUT,
                isDisabled = fieldsHidden
            )

            val budgetRow1 = TableDialogSection(
                SectionName.NONE,
                SectionBackground.TRANSPARENT,
                arrayListOf(unitItem, amountItem)
            )

            val priceItem = TableDialogSectionItem(
                headers.getEntryByName("price").value,
                row.values.getValue("price").value.formatDecimalGrouped(),
                key = "price",
                type = SectionItemType.REGULAR_INPUT,
                isDisabled = fieldsHidden
            )

            val costItem = TableDialogSectionItem(
                headers.getEntryByName("cost").value,
                row.values.getValue("cost").value.formatDecimalGrouped(),
                key = "cost",
                type = SectionItemType.REGULAR_INPUT,
                isDisabled = fieldsHidden
            )

            val budgetRow2 = TableDialogSection(
                SectionName.NONE,
                SectionBackground.TRANSPARENT,
                arrayListOf(priceItem, costItem)
            )

            // Margin is the only field shown with a unit: its grouped number text gets a trailing
            // "%".
            val marginItem = TableDialogSectionItem(
                headers.getEntryByName("margin").value,
                "${row.values.getValue("margin").value.formatDecimalGrouped()}%",
                key = "margin",
                type = SectionItemType.REGULAR_INPUT,
                isDisabled = fieldsHidden
            )

            val marginSection = TableDialogSection(
                SectionName.NONE,
                SectionBackground.GRAY,
                arrayListOf(marginItem)
            )

            val customerPriceItem = TableDialogSectionItem(
                headers.getEntryByName("customerPrice").value,
                row.values.getValue("customerPrice").value.formatDecimalGrouped(),
                key = "customerPrice",
                type = SectionItemType.REGULAR_INPUT,
                isDisabled = fieldsHidden
            )

            val customerCostItem = TableDialogSectionItem(
                headers.getEntryByName("customerCost").value,
                row.values.getValue("customerCost").value.formatDecimalGrouped(),
                key = "customerCost",
                type = SectionItemType.REGULAR_INPUT,
                isDisabled = fieldsHidden
            )

            val clientSection = TableDialogSection(
                SectionName.NONE,
                SectionBackground.DARK_GRAY,
                arrayListOf(customerPriceItem, customerCostItem)
            )

            // Sections are shown in this order: quantity, pricing, margin on gray, then the
            // customer figures on dark gray.
            val sections = arrayListOf(budgetRow1, budgetRow2, marginSection, clientSection)

            return TableDialogInfo(
                title,
                rowNumber,
                refuseStringRes,
                sections
            )
        }
    }

    /**
     * Completes the subject so observers know the dialog has closed. start() in the base class
     * also calls this.
     */
    override fun reset() {
        Disposables.disposeQuietly(untilRelease)

        tableDialogInfoSubject.onComplete()
    }
}
