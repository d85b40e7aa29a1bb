/*
 * Builds the detail dialog for one selected row of a purchase estimate table and writes edits to
 * that row back. The presenter reads estimate state from the interactor, combines the row's table,
 * the estimate status and its id, and maps each combined value to a TableDialogInfo that it
 * publishes through a BehaviorSubject. A row must be chosen with selectRow, and refresh must run
 * before observeItems or reset are used. insertAll collects the edited unit, price and amount from
 * the dialog and sends them to the interactor as a quick item for the selected row.
 */
package ru.midavel.estimate.table3

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate.EstimateStateHolder
import ru.midavel.estimate.EstimateStatus
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.d.e.p.estimate.value
import ru.midavel.core.model.estimate.estimate
import ru.midavel.core.model.estimate.getEntryByName
import ru.midavel.estimate.getValue
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.SectionBackground
import ru.midavel.estimate.table.SectionItemType
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.format.formatDecimalGrouped
import ru.midavel.format.hasPermission
import ru.midavel.util.Disposables
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.ScreenView
import ru.midavel.ui.pricing.fields.PriceAmountData
import ru.midavel.ui.pricing.fields.PriceAmountDelegateFactory
import ru.midavel.ui.pricing.fields.UnitDelegateData
import ru.midavel.ui.pricing.fields.UnitDelegateFactory
import timber.log.Timber

class EstimateTablePresenter(
    private val purchaseEstimateInteractor: PurchaseEstimatePresenter,
    estimateScreenInteractor: ScreenView
) : BaseEstimatePresenter(
    estimateScreenInteractor
) {

    /**
     * Lateinit, so calling observeItems or reset before the first refresh throws. refresh replaces
     * it each time, so observers must call observeItems again after every refresh.
     */
    private lateinit var tableDialogInfoSubject: BehaviorSubject<TableDialogInfo>

    /**
     * Null means no row is selected. The table filter in refresh reads it on every state emission,
     * so changing it takes effect on the next emission without resubscribing.
     */
    private var rowId: Long? = null
    private var disposables = CompositeDisposable()

    override fun observeItems(): Subject<TableDialogInfo> {
        return tableDialogInfoSubject
    }

    override fun refresh() {
        // A fresh subject and disposable set per refresh, so neither is reused after reset().
        tableDialogInfoSubject = BehaviorSubject.create()
        // Disposing the previous set stops the old chain, because it is still bound to the
        // previous subject's onNext.
        Disposables.disposeQuietly(disposables)
        disposables = CompositeDisposable()
        // only emits while a row is selected
        val table = purchaseEstimateInteractor.observeState().filterEstimates()
            .filter {
                getSelectedId() != null
            }
            .map(TableMapper)
        // Status and id streams are not filtered by the selected row. Only the table stream waits
        // for a selection.
        val status = purchaseEstimateInteractor.observeState().filterEstimates()
            .map(StatusMapper)
        val estimateId = purchaseEstimateInteractor.observeState().filterEstimates()
            .map(EstimateIdMapper)
        val disposable = getCompositeDataForEstimate(estimateId, table, status)
            .map {
                val name = it.table.name
                val headers = it.table.headers
                val row = it.table.row
                // Amount, unit and price share one editable flag. Cost gets no editable argument
                // and is left to the item's default.
                val editable = hasEditPermission(it.status, it.roles)
                // The dialog title is the row's "name" value. Amount, price and cost are passed
                // through formatDecimalGrouped, while unit is shown as it stands.
                TableDialogInfo(
                    row.values.getValue("name").value,
                    name,
                    sections = arrayListOf(
                        TableDialogSection(
                            SectionName.NONE,
                            SectionBackground.GRAY,
                            arrayListOf(
                                TableDialogSectionItem(
                                    headers.getEntryByName("amount").value,
                                    row.values.getValue("amount").value.formatDecimalGrouped(),
                                    editable = editable,
                                    tag = "amount",
                                    type = SectionItemType.REGULAR_INPUT
                                ),
                                TableDialogSectionItem(
                                    headers.getEntryByName("unit").value,
                                    row.values.getValue("unit").value,
                                    editable = editable,
                                    tag = "unit",
                                    type = SectionItemType.REGULAR_INPUT
                                ),
                                TableDialogSectionItem(
                                    headers.getEntryByName("price").value,
                                    row.values.getValue("price").value.formatDecimalGrouped(),
                                    editable = editable,
                                    tag = "price",
                                    type = SectionItemType.REGULAR_INPUT
                                ),
                                TableDialogSectionItem(
                                    headers.getEntryByName("cost").value,
                                    row.values.getValue("cost").value.formatDecimalGrouped(),
                                    tag = "cost",
                                    type = SectionItemType.REGULAR_INPUT
                                )
                            ),
                        ).also { section ->
                            section.addDelegateFactory(UnitDelegateFactory())
                            // These factories let the section produce the UnitDelegateData and
                            // PriceAmountData objects that insertAll looks for.
                            section.addDelegateFactory(PriceAmountDelegateFactory())
                        }
                    )
                )
            }.subscribe(
                tableDialogInfoSubject::onNext,
                { error -> Timber.e(error) }
            )
        // Kept in the set so that reset or the next refresh can cancel it.
        disposables.add(disposable)
    }

    override fun getSelectedId(): Long? = rowId

    override fun selectRow(id: Long?) {
        this.rowId = id
    }

    override fun deletePosition(position: Long): Completable {
        return purchaseEstimateInteractor.deleteItem(position)
    }

    override fun reset() {
        selectRow(null)
        // Completing ends the stream for current observers. Later emissions need a new subject
        // from refresh.
        tableDialogInfoSubject.onComplete()
        Disposables.disposeQuietly(disposables)
    }

    private fun hasEditPermission(
        status: EstimateStatus,
        roles: List<Role>
    ): Boolean {
        // Both conditions must hold. For example, a user with EDIT_PURCHASE_ESTIMATE on an
        // estimate whose status is not IN_WORK still sees read-only fields.
        return status == EstimateStatus.IN_WORK && roles.hasPermission(Permissions.EDIT_PURCHASE_ESTIMATE)
    }

    /**
     * Hands the holder's filter table to the dialog mapping unchanged. Like the two mappers below,
     * it is a stateless singleton shared by every refresh.
     */
    private object TableMapper : Function<EstimateStateHolder, EstimateTable> {
        override fun apply(it: EstimateStateHolder): EstimateTable {
            return it.filter
        }
    }

    private object EstimateIdMapper : Function<EstimateStateHolder, Long> {
        override fun apply(it: EstimateStateHolder): Long {
            return it.estimate.id
        }
    }

    private object StatusMapper : Function<EstimateStateHolder, EstimateStatus> {
        override fun apply(it: EstimateStateHolder): EstimateStatus {
            return it.estimate.status
        }
    }

    override fun insertAll(data: List<Any>): Completable {
        var unitData: UnitDelegateData? = null
        var priceAmount: PriceAmountData? = null
        // Only the two delegate types are kept and anything else is ignored. If a type appears
        // twice, the later value replaces the earlier one.
        data.forEach { value ->
            if (value is UnitDelegateData) {
                unitData = value
            } else if (value is PriceAmountData) {
                priceAmount = value
            }
        }
        // Any missing piece fails the returned Completable instead of throwing. The message flags
        // each piece as true when it is absent, so "priceAmount = true" means no price data
        // arrived.
        return if (unitData == null || priceAmount == null || getSelectedId() == null) {
            Completable.error(IllegalStateException("one of values are null unitData = ${unitData == null} priceAmount = ${priceAmount == null} rowId = ${getSelectedId() == null}"))
        } else {
            // The selected id is read again here. The !! assertions rest on the null check just
            // above, which runs in the same call.
            purchaseEstimateInteractor.addQuickItem(
                getSelectedId()!!,
                unitData!!.name,
                priceAmount!!.price,
                priceAmount!!.amount
            )
        }
    }
}
