/*
 * On first attach, it reads the current purchase estimate values once, waits for project info to
 * supply the currency sign, and binds a statistics object to the view on the main thread. Only
 * after that bind does it start watching the estimate subject, showing the outdated chart for each
 * emission that is refreshing. Both subscriptions go into destroyViewDisposables.
 */
package ru.midavel.customer.widget

import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.controller.estimate.widget.PurchaseWidgetStatisticController
import ru.midavel.estimate.getFloatValue
import ru.midavel.estimate2.PurchaseEstimatePresenter as PurchaseEstimateInteractor
import ru.midavel.presenter.events.PurchaseWidgetView
import timber.log.Timber

class PurchaseEstimatePresenter : DestroyAwareController<PurchaseWidgetView>() {

    lateinit var purchaseEstimateInteractor: PurchaseEstimateInteractor

    override fun onFirstViewAttach() {
        // Throws if the subject has no value yet, so it must be filled before the first attach.
        val estimateData = purchaseEstimateInteractor.estimateSubject
            .value?.value
            ?: throw IllegalStateException("Couldn't get purchase estimate data from estimateSubject")
        // Captured once here, so the statistics use these values even if the estimate changes
        // later.
        val values = estimateData.estimateInfo.values

        purchaseEstimateInteractor.getEstimateScreenInteractor().observeProjectInfo()
            .map { it.second.currencySign }
            .observeOn(mainThread())
            .subscribe({
                val statistics = PurchaseWidgetStatisticController.PurchaseStatistics(
                    basicCost = values.getFloatValue("basic_cost"),
                    overallMaterialCost = values.getFloatValue("overall_material_cost"),
                    basicRemainCost = values.getFloatValue("basic_remain_cost"),
                    basicPurchaseCost = values.getFloatValue("basic_purchase_cost"),
                    excessCost = values.getFloatValue("excess_cost"),
                    currencySign = it
                )
                viewState.bindStatistics(statistics)
                // Runs on every project-info emission, so each one adds another outdated-estimate
                // subscription.
                observeOutdatedEstimate()
            }, {
                // Project-info errors are only logged, and no statistics are bound.
                Timber.e(it)
            })
            .let { it.addTo(destroyViewDisposables) }
    }

    private fun observeOutdatedEstimate() {
        purchaseEstimateInteractor.estimateSubject
            .observeOn(mainThread())
            .filter { it.isRefreshing }
            .subscribe { viewState.showOutdatedChartView() }
            .let { destroyViewDisposables += it }
    }
}
