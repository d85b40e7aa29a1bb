/*
 * Turns the estimate repository's state stream into the content of an edit dialog for one selected
 * table row. The caller picks the row with selectRow and then calls refresh. refresh subscribes
 * anew and replaces the result subject. Each filtered estimate is searched for the selected row,
 * and that row becomes a TableDialogInfo pushed into the subject. observeItems hands out the
 * current subject, and reset stops the subscription and completes it.
 */
package ru.midavel.estimate.table3

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.midavel.repository.sync.table.TableCommands
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.core.model.estimate.getEntryByName
import ru.midavel.estimate.getValue
import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.SectionBackground
import ru.midavel.estimate.table.SectionItemType
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.core.model.table.findIndexedRowInTable
import ru.midavel.format.formatDecimalGrouped
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate2.EstimateRepository
import timber.log.Timber

class BudgetEstimateTablePresenter(
    private val budgetEstimateInteractor: EstimateRepository
) : TableCommands {
    private var selectedId: Long? = null
    /**
     * Holds the one live subscription made by refresh. It is lateinit, so calling reset before the
     * first refresh throws UninitializedPropertyAccessException.
     */
    private lateinit var untilRelease: CompositeDisposable
    /**
     * Replaced on every refresh, so a subject fetched earlier from observeItems gets no further
     * items. Callers must fetch it again after each refresh, and must not fetch it before the
     * first refresh.
     */
    private lateinit var tableDialogInfoSubject: BehaviorSubject<TableDialogInfo>
    private val reloadSignal = PublishSubject.create<Unit>()

    override fun observeItems(): Subject<TableDialogInfo> {
        return tableDialogInfoSubject
    }

    // Rebuilds the dialog info for the selected group row on every estimate update.
    override fun refresh() {
        // Disposing first keeps two repository subscriptions from writing dialog info at the same
        // time. The isInitialized check is there because the first call has nothing to dispose.
        if (this::untilRelease.isInitialized) untilRelease.disposeQuietly()
        untilRelease = CompositeDisposable()
        // A BehaviorSubject replays the latest dialog info to a late subscriber, so the view still
        // sees the row built before it attached.
        tableDialogInfoSubject = BehaviorSubject.create()

        untilRelease += budgetEstimateInteractor
            .observeState()
            .filterEstimates()
            .map { budgetEstimate ->
                val filter = budgetEstimate.filter
                val tableData = filter
                // If no row is selected, the !! throws. If the id is missing, the error names it,
                // for example "There is no group row with id: 42". Either way RxJava routes the
                // exception to the Timber error handler and ends the subscription, and only
                // another refresh restarts it.
                val indexedRow = tableData
                    .findIndexedRowInTable(getSelectedId()!!)
                    ?: throw IllegalStateException(
                        "There is no group row with id: ${getSelectedId()}"
                    )
                // The index string found with the row is passed through unchanged and becomes the
                // dialog's index.
                buildDialogInfo(
                    tableData.headers, indexedRow.row, indexedRow.index
                )
            }
            .subscribe(
                { tableDialogInfoSubject.onNext(it) },
                { Timber.e(it) }
            )
    }

    override fun observeEvents(): PublishSubject<Unit> {
        return reloadSignal
    }

    override fun getSelectedId(): Long? {
        return selectedId
    }

    override fun selectRow(id: Long?) {
        selectedId = id
    }

    /**
     * Builds three sections of two fields each, pairing each header label with the row value under
     * the same key. Every field is a REGULAR_INPUT with its key stored, so an edit can be matched
     * back to its column.
     */
    private fun buildDialogInfo(
        headers: List<EstimateTableHeader>,
        data: EstimateTableRow,
        index: String
    ): TableDialogInfo {
        // The row name becomes the dialog title and is not shown as a field.
        val nameVal = data.values.getValue("name").parseString()

        // Every numeric value goes through formatDecimalGrouped, while unit stays as raw text.
        // Only the customer price and cost section gets the DARK_GRAY background.
        val sections = listOf(
            TableDialogSection(
                SectionName.NONE,
                SectionBackground.TRANSPARENT,
                arrayListOf(
                    TableDialogSectionItem(
                        headers.getEntryByName("unit").parseString(),
                        data.values.getValue("unit").parseString(),
                        key = "unit",
                        inputType = SectionItemType.REGULAR_INPUT
                    ),
                    TableDialogSectionItem(
                        headers.getEntryByName("amount").parseString(),
                        data.values.getValue("amount")
                            .parseString()
                            .formatDecimalGrouped(),
                        key = "amount",
                        inputType = SectionItemType.REGULAR_INPUT
                    )
                )
            ),
            TableDialogSection(
                SectionName.NONE,
                SectionBackground.TRANSPARENT,
                arrayListOf(
                    TableDialogSectionItem(
                        headers.getEntryByName("price").parseString(),
                        data.values.getValue("price")
                            .parseString()
                            .formatDecimalGrouped(),
                        key = "price",
                        inputType = SectionItemType.REGULAR_INPUT
                    ),
                    TableDialogSectionItem(
                        headers.getEntryByName("cost").parseString(),
                        data.values.getValue("cost")
                            .parseString()
                            .formatDecimalGrouped(),
                        key = "cost",
                        inputType = SectionItemType.REGULAR_INPUT
                    )
                )
            ),
            TableDialogSection(
                SectionName.NONE,
                SectionBackground.DARK_GRAY,
                arrayListOf(
                    TableDialogSectionItem(
                        headers.getEntryByName("customerPrice").parseString(),
                        data.values.getValue("customerPrice")
                            .parseString()
                            .formatDecimalGrouped(),
                        key = "customerPrice",
                        inputType = SectionItemType.REGULAR_INPUT
                    ),
                    TableDialogSectionItem(
                        headers.getEntryByName("customerCost").parseString(),
                        data.values.getValue("customerCost")
                            .parseString()
                            .formatDecimalGrouped(),
                        key = "customerCost",
                        inputType = SectionItemType.REGULAR_INPUT
                    )
                )
            )
        )
        return TableDialogInfo(
            nameVal, index, sections = sections
        )
    }

    override fun reset() {
        untilRelease.disposeQuietly()
        // Completing the subject tells its observers the stream has ended, so the presenter needs
        // a refresh before it can be used again.
        tableDialogInfoSubject.onComplete()
    }
}
