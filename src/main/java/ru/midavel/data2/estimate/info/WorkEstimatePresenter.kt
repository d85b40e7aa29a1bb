/*
 * Maps the work estimate interactor's state stream into EstimateInfoWidgetViewModel instances.
 * Foremen are the main role and managers are the secondary one. Each emission builds a new model
 * in updateInfo and pushes it into a BehaviorSubject, which observeEvents returns. The
 * subscription starts in init on the io scheduler.
 */
package ru.midavel.data2.estimate.info

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.data.Result as Data
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.role.Roles
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel
import ru.midavel.repository.sync.status.StatusStream
import ru.midavel.estimate2.WorkEstimatePresenter as WorkEstimateInteractor
import ru.midavel.customer.widget.enabled
import ru.midavel.customer.widget.selected
import timber.log.Timber

class WorkEstimatePresenter(workEstimateInteractor: WorkEstimateInteractor) :
        StatusStream {

    /**
     * The latest model is replayed to each new subscriber.
     */
    private val stateSubject: Subject<EstimateInfoWidgetViewModel> =
            BehaviorSubject.create()

    private fun updateInfo(data: Data<EstimateEditState>) {
        val viewModel = EstimateInfoWidgetViewModel()
        val state = data.value
        val siteInfo = data.value?.estimateInfo

        // When estimate info is absent, the text, roles, status and primary and extra items stay
        // at the view model defaults.
        if (siteInfo != null) {
            viewModel.enabled = false
            viewModel.text = siteInfo.name
            viewModel.role = Roles.FOREMAN
            viewModel.secondaryRole = Roles.MANAGER
            viewModel.status = siteInfo.status
            viewModel.items = siteInfo.foremen
            viewModel.extraItems = siteInfo.managers
        }

        viewModel.error = data.error
        viewModel.selected = data.loading
        // Set even without estimate info. A missing state gives an empty list.
        viewModel.secondaryItems = state?.managers.orEmpty()
        observeEvents().onNext(viewModel)
    }

    override fun observeEvents(): Subject<EstimateInfoWidgetViewModel> = stateSubject

    /**
     * The subscription starts when the presenter is built. Stream errors are only logged through
     * Timber.
     */
    init {
        // events
        workEstimateInteractor.observeState()
                .subscribeOn(Schedulers.io())
                .subscribe(::updateInfo, Timber::e)
    }
}
