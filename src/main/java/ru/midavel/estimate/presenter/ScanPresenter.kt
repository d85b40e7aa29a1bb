/*
 * Builds the scan options for an estimate from the user's roles and records which scan mode was
 * chosen. loadEstimate stores the id, keeps subcontractors for managers and foremen, and sends
 * role-dependent labels to the view. showScanType and onScanModeSelected store the selected
 * position. onPurchaseSelected and onWorkSelected turn that stored position into a section in
 * SyncRepository. Calling showScanType before loadEstimate has emitted gives an empty
 * subcontractor list, and calling onScanModeSelected that early passes -1 as the estimate id.
 */
package ru.midavel.estimate.presenter

import android.content.res.Resources
import io.reactivex.rxkotlin.addTo
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.contact.ContactWithId
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Roles
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.ui2.EntryKind
import ru.midavel.h.purchase.PurchaseKind
import ru.midavel.estimate.dispatch.DataView
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import timber.log.Timber
import javax.inject.Inject

class ScanPresenter : DestroyAwareController<DataView>() {

    @Inject
    lateinit var projectInteractor: DataRepository

    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var resources: Resources

    /**
     * This is filled only when the user is a manager or foreman. Otherwise it stays empty.
     */
    private var receipts: List<ContactWithId> = emptyList()

    // Selected position in the scan mode list, -1 while nothing is selected
    private var scanMode = -1

    private var chosenEstimateId: Long = -1

    override fun onStart() {
        super.onStart()
        // With no items the view shows the empty state. Otherwise the repository is reset before
        // loading starts.
        if (projectInteractor.getItems().isEmpty()) {
            view.showEmpty()
        } else {
            projectInteractor.reset()
            view.startLoading()
        }
    }

    fun loadEstimate(id: Long) {
        globalEstimateInteractor.lastSyncTime = id
        chosenEstimateId = id
        projectInteractor.getEstimateInfoById(id)
                .applySchedulers(schedulersProvider)
                .subscribe({ estimateInfo ->
                    val canInput = estimateInfo.roles.contains(Roles.manager)
                    val isForeman = estimateInfo.roles.contains(Roles.foreman)
                    val isPurchaseAgent = estimateInfo.roles.contains(Roles.purchaseAgent)
                    // For example, a foreman who is not a manager keeps the subcontractors, while
                    // a user who is only a purchase agent gets an empty list.
                    receipts = if (canInput || isForeman) {
                        estimateInfo.subcontractors
                    } else {
                        listOf()
                    }
                    // The label keys 0 and 1 are the same numbers as PURCHASE_POSITION and
                    // WORK_POSITION.
                    val fromMe = 0 to resources.getString(R.string.company_dashboard_dialog_payment_receipt_from_me)
                    val fromOther = 1 to resources.getString(R.string.company_dashboard_dialog_payment_receipt_from_other)
                    // The first matching branch wins. A manager who is also a purchase agent gets
                    // both labels, a purchase agent who is not a manager gets only "from me", and
                    // every other user gets only "from other".
                    val labels: Map<Int, String> = when {
                        canInput -> mapOf(fromMe, fromOther)
                        isPurchaseAgent -> mapOf(fromMe)
                        else -> mapOf(fromOther)
                    }
                    view.showLabels(labels)
                }, Timber::e)
                .addTo(destroyViewDisposables)
    }

    fun onScanModeSelected(position: Int) {
        scanMode = position
        // Any position other than 0, including -1 or 2, maps to WORK.
        val type = if (position == 0) PurchaseKind.PURCHASE else PurchaseKind.WORK
        view.showData(chosenEstimateId, type)
    }

    companion object {

        const val PURCHASE_POSITION = 0

        const val WORK_POSITION = 1
    }

    fun onPurchaseSelected() {
        // Both selection handlers do the same thing. The section written depends only on the
        // stored scanMode, not on which handler was called.
        applyScanMode()
        view.stopLoading()
    }

    fun onWorkSelected() {
        applyScanMode()
        view.stopLoading()
    }

    private fun applyScanMode() {
        // Positions other than 0 and 1, including the initial -1, leave syncStatus unchanged.
        when (scanMode) {
            PURCHASE_POSITION -> {
                globalEstimateInteractor.syncStatus = EstimateSection.PURCHASE
            }
            WORK_POSITION -> {
                globalEstimateInteractor.syncStatus = EstimateSection.WORK
            }
        }
    }

    fun showScanType(position: Int) {
        scanMode = position
        val kind: EntryKind
        val subcontractors: List<Pair<Long, String>>
        if (position == 0) {
            kind = EntryKind.PURCHASE_SCAN
            subcontractors = emptyList()
        } else {
            kind = EntryKind.WORK_SCAN
            // For non-zero positions each subcontractor is sent as an id and name pair. Position 0
            // sends none.
            subcontractors = receipts.map { Pair(it.id, it.name) }
        }
        // The view receives the enum constant's name as a string, not the enum value itself.
        view.showRecords(kind.name, null, subcontractors)
    }
}
