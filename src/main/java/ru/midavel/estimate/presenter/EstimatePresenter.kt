/*
 * Records the given value as the last sync time and sets the WORK sync status. On first attach it
 * picks the retry action based on whether the repository filter is empty.
 */
package ru.midavel.estimate.presenter

import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.EstimateSection
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.estimate.dispatch.RetryView

class EstimatePresenter : DestroyAwareController<RetryView>() {

    @Inject
    lateinit var estimateInteractor: SyncRepository

    @Inject
    lateinit var projectInteractor: DataRepository

    fun setEstimate(estimate: Long) {
        estimateInteractor.setLastSyncTime(estimate)
        estimateInteractor.setSyncStatus(EstimateSection.WORK)
        view.stopRetry()
    }

    override fun onFirstViewAttach() {
        if (projectInteractor.filter.isEmpty()) {
            view.cancelRetry()
        } else {
            projectInteractor.clearCache()
            view.startRetry()
        }
    }
}
