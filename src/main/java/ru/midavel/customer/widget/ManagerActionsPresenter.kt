/*
 * Drives the manager actions widget: once a view attaches, it streams the widget model and the
 * report, agreement and PDF-export states to the view on the main thread, and routes each click
 * from the bound relay to one interactor call. widgetInteractor, managerActionsInteractor and
 * userActions are lateinit, so they must be set before attachView or it throws. The subscriptions
 * share one CompositeDisposable that is cleared when the view is destroyed, while the two view
 * models are disposed only on final destroy. A report or agreement state that is an enabled
 * ToggleFlag triggers a sync of the global estimate.
 */
package ru.midavel.customer.widget

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import ru.midavel.api.service.sync.SyncHandler
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.controller.estimate.widget.ManagerActionsWidgetController
import ru.midavel.domain.viewmodel.estimate.state.ToggleState
import ru.midavel.estimate2.EstimatePresenter
import ru.midavel.estimate3.EstimatePdfViewModel
import ru.midavel.estimate3.EstimateWidgetViewModel
import ru.midavel.presenter.events.FormView
import ru.midavel.repository.sync.SyncRepository
import timber.log.Timber

class ManagerActionsPresenter : DestroyAwareController<FormView>(), SyncHandler {

    /**
     * Holds the subscriptions made in attachView, one per stream.
     */
    private val compositeDisposable = CompositeDisposable()

    lateinit var widgetInteractor: EstimateWidgetViewModel
    lateinit var managerActionsInteractor: EstimatePdfViewModel
    lateinit var customerEstimateInteractor: EstimatePresenter
    lateinit var globalEstimateInteractor: SyncRepository

    lateinit var userActions: PublishRelay<ManagerActionsWidgetController.Action>

    /** The widget's clicks, handled from the next attach on. */
    fun bindActions(actions: PublishRelay<ManagerActionsWidgetController.Action>) {
        userActions = actions
    }

    override fun onDestroyView(view: FormView?) {
        super.onDestroyView(view)

        // clear rather than dispose keeps the container usable, so a later attachView on this
        // instance can subscribe again.
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The isInitialized checks let destroy run even when these were never set, instead of
        // throwing UninitializedPropertyAccessException.
        if (::widgetInteractor.isInitialized) widgetInteractor.dispose()
        if (::managerActionsInteractor.isInitialized) managerActionsInteractor.dispose()
    }

    override fun attachView(view: FormView) {
        super.attachView(view)

        widgetInteractor.managerActionsWidgetModel()
            .doOnNext { Timber.i("Manager actions widget model: $it") }
            .observeOn(mainThread())
            .subscribe { viewState.bindTo(it) }
            .let { compositeDisposable += it }

        // There is no observeOn here, so each action is handled on whatever thread calls accept on
        // the relay.
        userActions
            .doOnNext { Timber.i("User action: ${it.javaClass.simpleName}") }
            .subscribe { handleUserAction(it) }
            .let { compositeDisposable += it }

        managerActionsInteractor.reportSendingState()
            .doOnNext { Timber.i("Sending report state: ${it.javaClass.simpleName}") }
            .observeOn(mainThread())
            .subscribe {
                viewState.showReportSending(it)
                // Runs after the view update, so the view shows the new state before the sync
                // starts.
                refreshGlobalEstimateIfAgreed(it)
            }
            .let { compositeDisposable += it }

        managerActionsInteractor.agreementSendingState()
            .doOnNext { Timber.i("Sending for agreement state: ${it.javaClass.simpleName}") }
            .observeOn(mainThread())
            .subscribe {
                viewState.showAgreementSending(it)
                refreshGlobalEstimateIfAgreed(it)
            }
            .let { compositeDisposable += it }

        managerActionsInteractor.pdfExportState()
            .doOnNext { Timber.i("Pdf file exporting state: ${it.javaClass.simpleName}") }
            .observeOn(mainThread())
            .subscribe { viewState.showPdfExport(it) }
            .let { compositeDisposable += it }
    }

    /**
     * Syncs only for a ToggleFlag whose enabled is true; any other state, including null, does
     * nothing.
     */
    private fun refreshGlobalEstimateIfAgreed(it: ToggleState?) {
        if (it is ToggleState.ToggleFlag && it.enabled) {
            globalEstimateInteractor.performSynchronization()
        }
    }

    /**
     * Maps each widget action to one call; only SendForAgreement goes back through the view first,
     * via sendCustomerEstimateReport.
     */
    private fun handleUserAction(action: ManagerActionsWidgetController.Action) {
        when (action) {
            is ManagerActionsWidgetController.Action.SendForAgreement -> {
                sendCustomerEstimateReport()
            }
            is ManagerActionsWidgetController.Action.ResendForAgreement -> {
                managerActionsInteractor.sendEstimateToEmail(toAdmin = false)
            }
            is ManagerActionsWidgetController.Action.SendReport -> {
                managerActionsInteractor.generatePdf()
            }
            is ManagerActionsWidgetController.Action.OnCustomerEmailEntered -> {
                managerActionsInteractor.sendEstimateToEmail(action.email, true)
            }
            is ManagerActionsWidgetController.Action.SaveInPdf -> {
                managerActionsInteractor.loadPdfInfo()
            }
        }

    }

    /**
     * Throws IllegalStateException when the subject has no value or its wrapped value is null.
     */
    private fun sendCustomerEstimateReport() {
        val savedCustomerEstimateState = customerEstimateInteractor.estimateSubject
            .value?.value
            ?: throw IllegalStateException("Couldn't get Customer Estimate Data")

        // Entries without an email are dropped, and the rest are joined with the default ", "
        // separator: for example, emails A, null and B give "A, B".
        val emails = savedCustomerEstimateState.selected
            .filter { it.email != null }
            .joinToString { it.email!! }

        // The check is on selected, not on emails, so a selection where no entry has an email
        // still shows the hint, with an empty string.
        if (savedCustomerEstimateState.selected.isNotEmpty()) viewState.showHint(emails)
        else viewState.submit()

    }
}
