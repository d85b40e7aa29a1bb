/*
 * Drives a screen for adding payments to a project. It either lists estimates from report settings
 * or shows the consolidation view, and it submits new payments. onStart picks the branch by
 * projectId, and -1 loads the estimates. On success addPayment starts a sync and shows the
 * returned payment; on error it shows the HTTP error text. Action progress is shown on subscribe
 * and hidden on both paths.
 */
package ru.midavel.di.account

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import ru.midavel.api.error.ApiException
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.controller.payment.Label
import ru.midavel.data.repository.DataRepository
import ru.midavel.presenter.progress.ConsolidationView
import ru.midavel.project.ProjectDetails
import ru.midavel.repository.sync.OperationRepository
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider

class ProjectPaymentPresenter(private val projectId: Long) : DestroyAwareController<ConsolidationView>() {

    @Inject
    lateinit var customerPaymentsInteractor: OperationRepository

    @Inject
    lateinit var projectInteractor: DataRepository

    @Inject
    lateinit var schedulers: SchedulersProvider

    private fun loadDetails() {
        val details = projectInteractor.reportSettings
        // With no report settings there is nothing to map, so the screen is closed and no
        // estimates are shown.
        if (details == null) {
            viewState.closeScreen()
        } else {
            // Wrapping the settings in a Single lets the mapping run on the provider's schedulers.
            // Failures go to an empty handler, so the view is left unchanged.
            Single.just(details)
                    .map(EstimateItemsMapper)
                    .applySchedulers(schedulers)
                    .subscribe(viewState::showPayments) {}
                    .addTo(destroyViewDisposables)
        }
    }

    override fun onStart() {
        super.onStart()

        // -1L selects the estimate list. Any other id shows the consolidation view instead.
        if (projectId == -1L) {
            loadDetails()
        } else {
            viewState.showConsolidation()
        }
    }

    /**
     * showActionProgress on subscribe pairs with hideActionProgress, which both onSuccess and
     * onError call.
     */
    fun addPayment(estimateId: Long, sum: BigDecimal, date: Date, comment: String) {
        customerPaymentsInteractor.scheduleOperation(estimateId, sum, date, comment)
                .applySchedulers(schedulers)
                .doOnSubscribe { viewState.showActionProgress() }
                .subscribe(::onSuccess, ::onError)
                .addTo(destroyViewDisposables)
    }

    private fun onSuccess(payment: CustomerPayment) {
        projectInteractor.sync()

        viewState.hideActionProgress()
        viewState.showAction(payment)
    }

    private fun onError(throwable: Throwable) {
        viewState.hideActionProgress()
        // Only HTTP errors give text. Others pass null to showActionError.
        val errorMessage = (throwable as? ApiException.HttpErrorApiException)?.messagesText
        viewState.showActionError(errorMessage)
    }

    /**
     * Holds no state, so one object serves as the map function for every load.
     */
    private object EstimateItemsMapper : Function<ProjectDetails, List<Label.IdLabel>> {

        override fun apply(projectDetails: ProjectDetails): List<Label.IdLabel> {
            val items = mutableListOf<Label.IdLabel>()
            for (estimate in projectDetails.estimates) {
                // Ids are narrowed with toInt, and a null name becomes an empty label, so an
                // estimate with no name still yields a row.
                items.add(Label.IdLabel(estimate.id.toInt(), estimate.name ?: ""))
            }
            return items
        }

    }
}
