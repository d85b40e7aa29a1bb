/*
 * Turns the purchase estimate interactor's state stream into EstimateInfoWidgetViewModel instances
 * for the info widget. The init block subscribes on the io scheduler. Each state is mapped by
 * updateInfo into a fresh view model and pushed into a BehaviorSubject, which observeEvents
 * exposes to the view.
 */
package ru.midavel.data2.estimate.info

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.data.Result as Data
import ru.midavel.estimate.EstimateStateHolder
import ru.midavel.estimate.role.Roles
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel
import ru.midavel.repository.sync.status.StatusStream
import ru.midavel.estimate2.PurchaseEstimatePresenter as PurchaseEstimateInteractor
import ru.midavel.customer.widget.enabled
import ru.midavel.customer.widget.selected
import timber.log.Timber

class PurchaseEstimatePresenter(purchaseEstimateInteractor: PurchaseEstimateInteractor) :
        StatusStream {

    /**
     * BehaviorSubject hands the latest model to each new subscriber.
     */
    private val stateSubject: Subject<EstimateInfoWidgetViewModel> =
            BehaviorSubject.create()

    private fun updateInfo(data: Data<EstimateStateHolder>) {
        val viewModel = EstimateInfoWidgetViewModel()
        val projectInfo = data.value?.estimateInfo

        // Without estimate info, only error and the loading flag reach the new model, so the text,
        // roles and item lists keep their defaults.
        if (projectInfo != null) {
            viewModel.enabled = false
            viewModel.text = projectInfo.name
            // keep the current items when the project has no employees
            viewModel.secondaryItems =
                    data.value?.project?.employees ?: viewModel.secondaryItems
            viewModel.secondaryRole = Roles.MANAGER
            viewModel.status = projectInfo.status
            viewModel.role = Roles.PURCHASE_AGENT
            viewModel.extraItems = projectInfo.managers
            viewModel.items = projectInfo.purchaseAgents
        }

        viewModel.error = data.error
        // selected mirrors loading.
        viewModel.selected = data.loading
        observeEvents().onNext(viewModel)
    }

    override fun observeEvents(): Subject<EstimateInfoWidgetViewModel> = stateSubject

    /**
     * Runs as soon as the presenter is built, and emissions arrive on an io thread. Errors from
     * the stream are only logged.
     */
    init {
        // events
        purchaseEstimateInteractor.observeState()
                .subscribeOn(Schedulers.io())
                .subscribe(::updateInfo, Timber::e)
    }
}
