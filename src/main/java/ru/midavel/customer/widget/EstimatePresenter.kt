/*
 * Presenter for an estimate widget that turns a per-section status stream into view updates and
 * sends delete, rename, status and flag requests. Each request calls view.onStop, runs on the io
 * scheduler and comes back to the main thread. It then ends with view.onStart2 or, for a
 * successful delete, view.reset. A failed delete, rename or status change is kept in pendingAction
 * so retryPendingAction can resend it with the same argument. Incoming view models fill members,
 * primaryTab and secondaryTab, which the tab methods read, and every subscription is added to
 * destroyViewDisposables.
 */
package ru.midavel.customer.widget

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.api.service.sync.SyncListener
import ru.midavel.data.User
import ru.midavel.estimate.EstimateChange
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.CustomerRole
import ru.midavel.estimate.role.Role
import ru.midavel.format.hasPermission
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.CategoryRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.repository.sync.status.StatusStream
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel
import ru.midavel.presenter.events.EstimateView
import ru.midavel.estimate2.ScreenView
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.errors.ErrorMessageProvider
import timber.log.Timber

class EstimatePresenter : DestroyAwareController<EstimateView>(), SyncListener, EstimateWidgetActions {
    /**
     * Must be assigned before any request method runs. Its getLastSyncTime value is the id passed
     * to every update call, to applyFilter and to removeItem.
     */
    lateinit var globalEstimateInteractor: SyncRepository
    lateinit var estimateUpdateInteractor: CategoryRepository
    lateinit var projectInteractor: DataRepository
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    lateinit var estimateScreenInteractor: ScreenView
    /**
     * Looked up by estimateId; if the section has no entry, subscribeWidgetData subscribes to
     * nothing and shows no loading.
     */
    lateinit var widgetInteractorMap: Map<EstimateSection, StatusStream>
    /**
     * While this is null, showCurrentTab, showPrimaryTab and showSecondaryTab do nothing.
     */
    var estimateId: EstimateSection? = null
    /**
     * These tab roles and members are set only from a view model in updateData; until then the tab
     * methods find null and return.
     */
    private var primaryTab: Role? = null
    private var secondaryTab: Role? = null
    private var members: List<User> = emptyList()
    /**
     * Holds the last failed delete, rename or status request; a failed setEstimateFlag leaves it
     * unchanged.
     */
    private var pendingAction: PendingAction? = null

    override fun subscribeWidgetData() {
        // distinctUntilChanged drops consecutive equal view models, so updateData runs only on a
        // change; stream errors are logged, not shown.
        widgetInteractorMap[estimateId]?.let { interactor ->
            interactor
                    .observeEvents()
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::updateData, Timber::e)
                    .addTo(destroyViewDisposables)
            view.showLoading()
        }
    }

    fun deleteEstimate() {
        view.onStop()
        val id = globalEstimateInteractor.getLastSyncTime()
        estimateUpdateInteractor.deleteCategory(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { view.onStart2() }
                .subscribe({ removeEstimateAndRefresh(id) }, {
                    // On failure doOnError runs first and calls onStart2; then Reload is stored so
                    // retryPendingAction repeats the delete.
                    pendingAction = PendingAction.Reload
                    showErrorMessage(it, true)
                })
                .addTo(destroyViewDisposables)
    }

    fun renameEstimate(newEstimateName: String) {
        view.onStop()
        val id = globalEstimateInteractor.getLastSyncTime()
        estimateUpdateInteractor.renameCategory(id, newEstimateName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.onStart2()
                    // Local data and the title change only after the server call succeeds, using
                    // the same id that was sent.
                    projectInteractor.applyFilter(EstimateChange.NameChange(id, newEstimateName))
                    estimateScreenInteractor.setTitle(newEstimateName)
                }, {
                    pendingAction = PendingAction.NameChange(newEstimateName)
                    view.onStart2()
                    showErrorMessage(it, true)
                })
                .addTo(destroyViewDisposables)
    }

    fun retryPendingAction() {
        view.clearCache()
        // Each stored action is resent with its saved argument; with nothing stored only
        // clearCache runs.
        when (val action = pendingAction) {
            is EstimatePresenter.PendingAction.StatusChange -> changeStatus(action.newEstimateStatus)
            is EstimatePresenter.PendingAction.NameChange -> renameEstimate(action.newEstimateName)
            EstimatePresenter.PendingAction.Reload -> deleteEstimate()
            null -> {}
        }
    }

    override fun showCurrentTab() {
        // A CustomerRole tab, or an empty member list, goes to updateItem; any other role with
        // members goes to bindItem.
        estimateId?.let { section -> primaryTab?.let { tab -> if (tab is CustomerRole || members.isEmpty()) view.updateItem(tab, section) else view.bindItem(tab, section) } }
    }

    override fun showPrimaryTab() = openTab(primaryTab)

    override fun showSecondaryTab() = openTab(secondaryTab)

    fun changeStatus(newEstimateStatus: EstimateStatus) {
        view.onStop()
        val id = globalEstimateInteractor.getLastSyncTime()
        estimateUpdateInteractor.updateCategory(id, newEstimateStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AnalyticsLogger.logEvent("Change Status Success")
                    view.onStart2()
                    projectInteractor.applyFilter(EstimateChange.StatusChange(id, newEstimateStatus))
                    // Unlike rename, a status change also starts a synchronization after the local
                    // filter is applied.
                    globalEstimateInteractor.performSynchronization()
                }, {
                    pendingAction = PendingAction.StatusChange(newEstimateStatus)
                    view.onStart2()
                    showErrorMessage(it, true)
                })
                .addTo(destroyViewDisposables)
    }

    private fun removeEstimateAndRefresh(id: Long) {
        // Runs only after a successful delete: sync is cancelled before the item is removed
        // locally, and view.reset is called instead of onStart2.
        globalEstimateInteractor.cancelSync()
        projectInteractor.removeItem(id)
        view.reset()
    }

    /**
     * critical is passed straight to view.showMessage; request failures pass true, a view-model
     * error passes false.
     */
    private fun showErrorMessage(e: Throwable, critical: Boolean) {
        val message = defaultErrorMessageFactory.getErrorMessage(e)
        view.showMessage(message, critical)
    }

    private fun openTab(role: Role?) {
        estimateId?.let { section -> role?.let {   view.showItem(role, section) }  }
    }

    /**
     * Example: enabled=false reads the roles once and stores the tabs; enabled=true with
     * selected=false shows the error or clears the cache; enabled=true with selected=true only
     * sets progress.
     */
    private fun updateData(viewModel: EstimateInfoWidgetViewModel) {
        view.setProgress(viewModel.selected)
        if (!viewModel.enabled) {
            // Status editing depends on the current user's roles
            estimateScreenInteractor.observeItems()
                    .take(1)
                    .map { roles: List<Role> -> roles.hasPermission(Permissions.EDIT_ESTIMATE_STATUS) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ editableEstimateStatus ->
                        viewModel.setLoading(editableEstimateStatus)
                        // The tab fields and members change only here, on the main thread, after
                        // the permission check has finished.
                        members = viewModel.secondaryItems
                        primaryTab = viewModel.role
                        secondaryTab = viewModel.secondaryRole
                        view.clearCache()
                        view.setFilter(viewModel)
                    }, Timber::e)
                    .addTo(destroyViewDisposables)
        } else if (!viewModel.selected) {
            // error!! relies on hasError() being true only when error is non-null.
            if (viewModel.hasError()) showErrorMessage(viewModel.error!!, false) else view.clearCache()
        }
    }

    fun setEstimateFlag(isImportant: Boolean) {
        view.onStop()
        val id = globalEstimateInteractor.getLastSyncTime()
        // The flag is sent as "1" / "0"
        val flag = if (isImportant) "1" else "0"
        estimateUpdateInteractor.addCategory(id, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.onStart2()
                    // On success the flag change is followed by a synchronization, with no local
                    // filter update.
                    globalEstimateInteractor.performSynchronization()
                }, {
                    view.onStart2()
                    showErrorMessage(it, true)
                })
                .addTo(destroyViewDisposables)
    }

    // Request to repeat when the user retries after an error
    private sealed class PendingAction {
        class StatusChange(val newEstimateStatus: EstimateStatus) : PendingAction()
        class NameChange(val newEstimateName: String) : PendingAction()
        /**
         * Stored by a failed delete; retryPendingAction maps it back to deleteEstimate.
         */
        object Reload : PendingAction()
    }
}
