/*
 * Presents a customer estimate widget on a PaymentView, using the value returned by
 * getLastSyncTime of the SyncRepository as the estimate id in both of its flows.
 * updateEstimateStatus fetches a status off the main thread, applies it to the DataRepository as a
 * StatusChange and then starts synchronization. loadProjectEstimates turns streamed details into
 * StatusRepository records and shows the results for their items. Both subscriptions are added to
 * destroyViewDisposables.
 */
package ru.midavel.customer.widget

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.download.DownloadResult
import ru.midavel.estimate.EstimateChange
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.repository.sync.status.StatusRepository
import ru.midavel.presenter.events.PaymentView

class CustomerWidgetPresenter : DestroyAwareController<PaymentView>() {

    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    @Inject
    lateinit var customerWidgetActionsInteractor: StatusRepository

    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    @Inject
    lateinit var projectInteractor: DataRepository

    /**
     * Progress is shown before the request and hidden in both callbacks, and the id is read once
     * so the same value is used for the request and the StatusChange.
     */
    fun updateEstimateStatus() {
        mvpView.showProgress()
        val estimateId = globalEstimateInteractor.getLastSyncTime()

        destroyViewDisposables += customerWidgetActionsInteractor.getStatus(estimateId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { estimateNewStatus ->
                    mvpView.hideProgressBar()
                    // The status is applied locally first and synchronization runs afterwards,
                    // both on the main thread because of observeOn.
                    val project = EstimateChange.StatusChange(estimateId, estimateNewStatus)
                    projectInteractor.applyFilter(project)
                    globalEstimateInteractor.performSynchronization()
                },
                { throwable ->
                    mvpView.hideProgressBar()
                    // On failure the view only gets a message, and nothing is applied or synced.
                    val errorMessage = defaultErrorMessageFactory.getErrorMessage(throwable)
                    mvpView.showMessage(errorMessage)
                }
            )
    }

    fun loadProjectEstimates() {
        // Every emitted detail inserts a record and starts another item stream. Earlier streams
        // are disposed when a new detail arrives.
        destroyViewDisposables += projectInteractor.observeDetails(globalEstimateInteractor.getLastSyncTime())
            .doOnSubscribe { mvpView.showLoading() }
            .map { data ->
                val estimateId = data.id
                val name = data.name
                // A null name is inserted as an empty string, and whatever insert returns is the
                // id that switchMap observes.
                customerWidgetActionsInteractor.insert(estimateId = estimateId, name = name ?: "")
            }
            .switchMap { customerWidgetActionsInteractor.observeItem(estimateId = it) }
            .subscribe(
                { downloadItem ->
                    if (downloadItem is DownloadResult.DownloadSuccess) {
                        // Only DownloadSuccess sets the title, and any other result hides the
                        // loading indicator.
                        mvpView.showTitle(downloadItem.fileUri)
                    } else {
                        mvpView.hideLoading()
                    }
                },
                { throwable ->
                    mvpView.hideLoading()
                    // An error ends the whole chain, so no later details are processed.
                    throwable.printStackTrace()
                })
    }
}
