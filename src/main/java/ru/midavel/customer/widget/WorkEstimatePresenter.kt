/*
 * Fills a work-statistics widget from a snapshot of the work estimate's site values plus the
 * currency sign of the current selection. updateView reads the state once and subscribes to
 * selection changes on the main thread. On each emitted sign it binds fresh chart values and makes
 * sure a second subscription exists, one that asks the view to refresh whenever the estimate state
 * is refreshing. Both subscriptions are added to destroyViewDisposables, so they end together.
 */
package ru.midavel.customer.widget

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.controller.estimate.widget.WorkWidgetStatisticsController
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter as WorkEstimateInteractor
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.SiteInfo
import ru.midavel.estimate.getFloatValue
import ru.midavel.presenter.events.WorkWidgetView
import timber.log.Timber

class WorkEstimatePresenter : DestroyAwareController<WorkWidgetView>() {

    @Inject
    lateinit var workEstimateInteractor: WorkEstimateInteractor

    @Inject
    lateinit var estimateScreenInteractor: ScreenView

    /**
     * Holds the refresh subscription so that repeated currency emissions don't stack duplicate
     * listeners.
     */
    private var workEstimateDisposable: Disposable? = null

    override fun updateView() {
        // Throws if the state has no current value or its inner value is null.
        val workEstimate: EstimateEditState = workEstimateInteractor.observeState().value?.value
                ?: throw IllegalStateException("Couldn't get work estimate data from estimateSubject")
        val siteInfo: SiteInfo = workEstimate.siteInfo
        val siteInfoValues = siteInfo.values
        val currencySignObservable: Observable<String> = estimateScreenInteractor.observeSelection()
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.second.currencySign }

        // The eight values are read from siteInfoValues as it was when updateView ran. A new
        // currency sign rebuilds the chart from that same snapshot, and only the sign changes.
        // Errors are logged rather than rethrown.
        currencySignObservable.subscribe({ currencySign ->
            val workerPaymentsValue = siteInfoValues.getFloatValue("labor_cost")
            val machineryPurchaseCost = siteInfoValues.getFloatValue("labor_purchase_cost")
            val currentEstimatedWorkCost = siteInfoValues.getFloatValue("overall_labor_cost")
            val overallWorkPayments = siteInfoValues.getFloatValue("overall_receipt_sum")
            val paidWorkValue = siteInfoValues.getFloatValue("paid_work")
            val awaitingWorkPaymentsValue = siteInfoValues.getFloatValue("labor_remain_cost")
            val extraWorkCostValue = siteInfoValues.getFloatValue("extra_work_cost")
            val debtPayWorkValue = siteInfoValues.getFloatValue("debt_pay_work")
            val chartValues = WorkWidgetStatisticsController.ChartValues(
                    workerPaymentsValue, //(0)
                    machineryPurchaseCost, //(1)
                    currentEstimatedWorkCost, //(2)
                    overallWorkPayments, //(3)
                    paidWorkValue, //(4)
                    awaitingWorkPaymentsValue, //(5)
                    extraWorkCostValue, //(6)
                    debtPayWorkValue, //(7)
                    currencySign)

            view.bindStatistics(chartValues)
            subscribeToWorkEstimate()
        }, Timber::e).addTo(destroyViewDisposables)
    }

    /**
     * Subscribes only when no live subscription exists: the field is null or already disposed.
     * Once destroyViewDisposables disposes it, the next call subscribes again.
     */
    private fun subscribeToWorkEstimate() {
        if (workEstimateDisposable?.isDisposed == false) return
        workEstimateDisposable = workEstimateInteractor.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isRefreshing }
                .subscribe { view.refreshStatistics() }
                .addTo(destroyViewDisposables)
    }
}
