/*
 * Loads a row of payment consolidation for each estimate, plus a total row, shows them in a list
 * view and caches the last successful result. onStart fetches once and fetches again on each
 * session emission, and refresh reuses the cache when it has one. Each fetch is keyed by
 * selectedIndex, so setSelectedIndex must run before a fetch for the new index to apply.
 */
package ru.midavel.di.account

import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.billing.payments.ProjectFinanceFullInfo
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.DataRepository
import ru.midavel.format.isEven
import ru.midavel.presenter.progress.PaymentListView
import ru.midavel.repository.sync.OperationRepository
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.ui.list.payment.consolidation.CustomerPaymentsConsolidationItem

class ConsolidatedPaymentsPresenter : DestroyAwareController<PaymentListView>() {

    @Inject
    lateinit var customerPaymentsInteractor: OperationRepository

    @Inject
    lateinit var projectInteractor: DataRepository

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    /**
     * Null until the first successful fetch. refresh uses it to avoid another fetch.
     */
    private var consolidatedItems: List<CustomerPaymentsConsolidationItem>? = null
    /**
     * Passed to observeOperation on each fetch. It stays -1 until setSelectedIndex is called.
     */
    private var selectedIndex = -1

    private fun fetchFinanceInfo() {
        customerPaymentsInteractor.observeOperation(selectedIndex)
                .map { buildItems(it) }
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { viewState.showEmpty() }
                .doOnEvent { _, _ -> viewState.hideEmpty() }
                .subscribe(::onSuccess, { viewState.showPaymentList() })
                .addTo(destroyViewDisposables)
    }

    override fun onStart() {
        super.onStart()

        fetchFinanceInfo()

        projectInteractor.observeSession()
                .subscribe({ fetchFinanceInfo() }, {})
                .addTo(destroyViewDisposables)
    }

    fun refresh() {
        if (consolidatedItems != null) {
            viewState.showConsolidated(consolidatedItems!!)
        } else {
            fetchFinanceInfo()
        }
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    private fun onSuccess(items: List<CustomerPaymentsConsolidationItem>) {
        consolidatedItems = items
        viewState.showConsolidated(items)
    }

    private fun buildItems(projectFinance: ProjectFinanceFullInfo): List<CustomerPaymentsConsolidationItem> {
        // Even indices get WHITE and odd ones GRAY, so three estimates give WHITE, GRAY, WHITE.
        val items = projectFinance.estimatePaymentsConsolidation.mapIndexed { i, consolidation ->
            CustomerPaymentsConsolidationItem(
                    consolidation.estimateName,
                    consolidation.paymentsConsolidation,
                    if (i.isEven) CustomerPaymentsConsolidationItem.Highlight.WHITE else CustomerPaymentsConsolidationItem.Highlight.GRAY
            )
        }
        // A TOTAL row with an empty name is always appended last, so an empty estimate list still
        // yields one item.
        return items + CustomerPaymentsConsolidationItem("",
                projectFinance.totalPaymentsConsolidation,
                CustomerPaymentsConsolidationItem.Highlight.TOTAL)
    }
}
