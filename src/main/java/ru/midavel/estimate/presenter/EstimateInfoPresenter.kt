/*
 * Tracks the chosen estimate and moves the view between sync states based on the user's roles in
 * that estimate. loadEstimate stores the id both locally and in SyncRepository. It then checks
 * each emitted estimate info for the manager role. The role-selection methods write a section into
 * SyncRepository. onConfirmResult uses the stored id only after loadEstimate has run.
 */
package ru.midavel.estimate.presenter

import io.reactivex.rxkotlin.addTo
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Roles
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.estimate.dispatch.SyncView
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import timber.log.Timber
import javax.inject.Inject

class EstimateInfoPresenter : DestroyAwareController<SyncView>() {

    @Inject
    lateinit var companyInteractor: DashboardRepository

    @Inject
    lateinit var projectInteractor: DataRepository

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    /**
     * This stays null until loadEstimate runs. While it is null, onConfirmResult(false) does
     * nothing.
     */
    private var chosenEstimateId: Long? = null

    fun loadEstimate(id: Long) {
        chosenEstimateId = id
        globalEstimateInteractor.lastSyncTime = id
        projectInteractor.getEstimateInfoById(id)
                .applySchedulers(schedulersProvider)
                .doOnNext {
                    if (it.roles.contains(Roles.manager)) {
                        view.finishSync()
                    } else {
                        view.onSyncStop()
                    }
                }
                .subscribe({}, Timber::e)
                .addTo(destroyViewDisposables)
    }

    override fun onStart() {
        super.onStart()
        // With no selected items the view goes to onSyncStart. Otherwise the repository is flushed
        // before startSync is called.
        if (projectInteractor.selectedItems.isEmpty()) {
            view.onSyncStart()
        } else {
            projectInteractor.flush()
            view.startSync()
        }
    }

    fun selectCustomerRole() {
        // Each role selector writes its section first and then calls showSyncError.
        globalEstimateInteractor.syncStatus = EstimateSection.CUSTOMER
        view.showSyncError()
    }

    fun selectWorkRole() {
        globalEstimateInteractor.syncStatus = EstimateSection.WORK
        view.showSyncError()
    }

    fun onConfirmResult(confirm: Boolean) {
        if (confirm) {
            view.onSyncStop()
        } else {
            chosenEstimateId?.let(view::setLastSync)
        }
    }
}
