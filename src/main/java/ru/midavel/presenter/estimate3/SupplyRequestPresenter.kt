/*
 * Clears the statistics stored under guid and then closes a caption view, or shows the error as a
 * caption on failure. On success the current estimate state is pushed again through observeState
 * so its subscribers, such as the card presenter, reload. guid must be assigned before
 * loadSupplyByGuid, since it is lateinit.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.repository.sync.StatisticsRepository
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.presenter2.CaptionView

class SupplyRequestPresenter : DestroyAwareController<CaptionView>() {

    @Inject lateinit var supplyRequestInteractor: StatisticsRepository
    @Inject lateinit var schedulersProvider: SchedulersProvider
    @Inject lateinit var estimateInteractor: WorkEstimatePresenter
    @Inject lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var guid: String

    fun loadSupplyByGuid() {
        requestSupply(guid)
    }

    private fun requestSupply(guid: String) {
        // The subscription is added to destroyViewDisposables, so it is disposed along with the
        // view.
        supplyRequestInteractor.clearStats(guid)
                .applySchedulers(schedulersProvider)
                .subscribe(
                        {
                            // Re-emit the current estimate state so that its subscribers refresh
                            val state = estimateInteractor.observeState().value
                            // With no state yet, nothing is re-emitted, but the view still closes.
                            if (state != null) {
                                estimateInteractor.observeState().onNext(state)
                            }
                            view.close()
                        },
                        { view.showCaption(defaultErrorMessageFactory.getErrorMessage(it)) }
                )
                .addTo(destroyViewDisposables)
    }

    /**
     * The caption starts hidden and appears only when clearStats fails.
     */
    override fun onFirstViewAttach() {
        view.hideCaption()
    }

}
