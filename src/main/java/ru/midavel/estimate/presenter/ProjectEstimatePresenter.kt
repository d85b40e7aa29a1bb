/*
 * Loads a project's estimate to pass its current subcontractor id to the view. On first attach it
 * picks the connection state based on whether the repository filter is empty, and it stores a sync
 * time with the WORK status.
 */
package ru.midavel.estimate.presenter

import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import timber.log.Timber
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.EstimateSection
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.estimate.dispatch.ConnectionView

class ProjectEstimatePresenter : DestroyAwareController<ConnectionView>() {

    @Inject
    lateinit var projectInteractor: DataRepository

    @Inject
    lateinit var estimateListInteractor: DashboardRepository

    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    fun loadEstimate(projectId: Long) {
        // No schedulers are applied here, so the subscription runs wherever getEstimate emits. On
        // failure the error is logged and the view is closed.
        projectInteractor.getEstimate(projectId)
            .subscribe({
                view.setConnection(projectId, it.currentSubcontractorId)
            }, {
                Timber.e(it)
                view.close()
            })
            .addTo(destroyViewDisposables)
    }

    override fun onFirstViewAttach() {
        if (projectInteractor.filter.isEmpty()) {
            view.showConnected()
        } else {
            // With a non-empty filter, the cache is cleared before connecting starts.
            projectInteractor.clearCache()
            view.startConnecting()
        }
    }

    fun setGlobalEstimate(estimate: Int) {
        // The Int value is widened to Long before it is stored as the last sync time.
        globalEstimateInteractor.setLastSyncTime(estimate.toLong())
        globalEstimateInteractor.setSyncStatus(EstimateSection.WORK)
        view.stopConnecting()
    }
}
