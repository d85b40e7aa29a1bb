/*
 * Turns each estimate result from the presenter into a fresh EstimateInfoViewModel and pushes it
 * to the subject that observeEvents exposes. The subscription starts in the constructor on the
 * computation scheduler. A stream error becomes a view model that holds only the error.
 */
package ru.midavel.estimate3

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.data.Result as Data
import ru.midavel.estimate.ItemEditorState
import ru.midavel.estimate.role.Roles
import ru.midavel.repository.sync.status.StatusStream
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel as EstimateInfoViewModel
import ru.midavel.estimate2.EstimatePresenter

class CustomerEstimateViewModel(customerEstimateInteractor: EstimatePresenter) : StatusStream {
    /**
     * A BehaviorSubject replays the latest view model to each new observer, so a late subscriber
     * still gets the current state.
     */
    private val stateSubject: Subject<EstimateInfoViewModel> = BehaviorSubject.create()
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        val disposable = customerEstimateInteractor.observeEstimate()
            .subscribeOn(Schedulers.computation())
            .subscribe(this::updateInfo, this::handleError)
        disposables.add(disposable)
    }

    override fun observeEvents(): Subject<EstimateInfoViewModel> {
        return stateSubject
    }

    /**
     * Name, roles, status, preview and lists are filled only when the result carries estimate
     * info; otherwise the emitted model keeps its defaults for them, but error and loading are
     * still copied.
     */
    private fun updateInfo(result: Data<ItemEditorState>) {
        val viewModel = EstimateInfoViewModel()
        val estimateHolder = result.value
        val estimateInfo = estimateHolder?.estimateInfo
        if (estimateInfo != null) {
            viewModel.isEnabled = false
            viewModel.text = estimateInfo.name
            viewModel.role = Roles.CUSTOMER
            viewModel.secondaryRole = Roles.MANAGER
            viewModel.status = estimateInfo.status
            viewModel.isChanged = result.value?.isHidden ?: false
            viewModel.estimate = result.value?.preview

            // The selected entries go to items and the full list goes to extraItems; a null list
            // becomes an empty one.
            viewModel.items = result.value?.selected ?: emptyList()
            viewModel.extraItems = result.value?.items ?: emptyList()
        }

        viewModel.error = result.error
        viewModel.isSelected = result.isLoading
        observeEvents().onNext(viewModel)
    }

    private fun handleError(e: Throwable) {
        val viewModel = EstimateInfoViewModel()
        viewModel.error = e
        observeEvents().onNext(viewModel)
    }
}

private val ItemEditorState.isHidden: Boolean
    get() = hidden
