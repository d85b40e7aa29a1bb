/*
 * Presents a company dashboard by combining the user's settings stream with the company dashboard
 * state, turning each state into an ordered list of adapter items and pushing them to the view.
 * The load methods start loads through the dashboard and profile repositories, and the results
 * arrive through those observed streams. So the load methods here only drive placeholders, the
 * refresh indicator, visibility and error messages. Every subscription goes into the inherited
 * disposables container. The four lateinit collaborators must be assigned before onViewBound runs.
 */
package ru.midavel.presenter.dashboard

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.dashboard.model.company.CompanyDashboardState
import ru.midavel.dashboard.model.company.CompanyInfo
import ru.midavel.dashboard.model.company.DashboardType
import ru.midavel.dashboard.model.company.DirectoriesPreview
import ru.midavel.dashboard.model.company.ProjectListInfo
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.data.repository.ProfileRepository
import ru.midavel.ui.fastaction.FastAction
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.company.dashboard.CompanyDashboardShimmerItem
import ru.midavel.ui.company.dashboard.CompanyFinanceInfoItem
import ru.midavel.ui.company.dashboard.DirectoriesItem
import ru.midavel.ui.company.dashboard.EquipmentItem
import ru.midavel.ui.company.dashboard.FastActionItem
import ru.midavel.ui.company.dashboard.SupportItem
import ru.midavel.ui.dashboard.projects.ProjectItem
import ru.midavel.ui.dashboard.projects.ProjectListItem
import ru.midavel.ui.space.model.SpaceItem
import ru.midavel.finance.ContentView as DashboardView
import timber.log.Timber

class DashboardPresenter : DestroyAwareController<DashboardView>() {

    /**
     * onViewBound reads all four collaborators, so they must be set before the view binds, and
     * reading an unset one throws.
     */
    lateinit var schedulersProvider: SchedulersProvider
    lateinit var companyInteractor: DashboardRepository
    lateinit var userInteractor: ProfileRepository
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    /**
     * Holds only the load started through requestLoad; the initial load from onViewBound is never
     * stored here.
     */
    private var loadDisposable: Disposable? = null

    override fun onDestroy() {
        // Reading an unassigned lateinit property throws, so this check lets the presenter be
        // destroyed even if it was never wired.
        if (this::companyInteractor.isInitialized) {
            companyInteractor.refresh()
        }
        super.onDestroy()
    }

    override fun onViewBound() {
        super.onViewBound()
        // Items are shown once both streams have emitted; then each new state (or user) is shown
        // with the latest value of the other stream.
        Observable.combineLatest(
                userInteractor.observeSettings(),
                companyInteractor.observeItems(), { u, s -> u to s })
                .map { (user, state) -> user to buildItems(state) }
                .applySchedulers(schedulersProvider)
                .subscribe({ (user, items) ->
                    view.showTitle(user.imageUrl)
                    view.showItems(items)
                    // Pairs with setDownloading(false) at load start: a refresh sets it false when
                    // subscribed, and the next combined emission sets it true.
                    view.setDownloading(true)
                }, { throwable -> Timber.e(throwable) })
                .addTo(disposables)
        // The first load is a refresh, so shimmer placeholders show until data arrives. Its
        // Disposable is dropped here, so requestLoad does not treat it as running.
        loadDashboard(true)
    }

    fun requestLoad(isRefresh: Boolean) {
        // A new load starts only when the previous one has finished
        val inProcess = loadDisposable?.isDisposed?.not() ?: false
        if (inProcess) return

        loadDisposable = loadDashboard(isRefresh)
    }

    private fun loadDashboard(isRefresh: Boolean): Disposable =
            if (isRefresh) {
                // A refresh uses the repository's no-argument load. Otherwise the current filter's
                // company id and dashboard type are passed, and both are null when no filter is
                // set.
                companyInteractor.loadDashboard()
            } else {
                companyInteractor
                        .loadDashboard(
                                companyInteractor.filter?.companyId,
                                companyInteractor.filter?.activeDashboardType)
            }
                    .mergeWith(userInteractor.loadUser())
                    .applySchedulers(schedulersProvider)
                    .doOnSubscribe {
                        // A refresh swaps the list for shimmer placeholders, which stay until the
                        // combined stream in onViewBound emits.
                        if (isRefresh) {
                            showFastActions()
                            view.setDownloading(false)
                        } else view.setVisible(true)
                    }
                    .doOnError { if (!isRefresh) view.setVisible(false) }
                    .subscribe({}, { throwable ->
                        val message = defaultErrorMessageFactory.getErrorMessage(throwable)
                        // A failed refresh empties the list before showing the message, so the
                        // placeholders do not linger. Other failures leave the content in place
                        // and go through showError.
                        when {
                            isRefresh -> {
                                view.showItems(emptyList())
                                view.showMessage(message)
                            }
                            else -> view.showError(message)
                        }
                    })
                    .also { it.addTo(disposables) }


    fun reloadCompany() {
        // With no filter there is no current company to reload, so the call does nothing.
        val filter = companyInteractor.filter ?: return
        companyInteractor
                .loadDashboard(filter.companyId, filter.activeDashboardType)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe {
                    showFastActions()
                    view.setDownloading(false)
                }
                .subscribe({}, { throwable ->
                    val message = defaultErrorMessageFactory.getErrorMessage(throwable)
                    view.showError(message)
                })
                .addTo(disposables)
    }

    fun selectCompany(id: Int) {
        val filter = companyInteractor.filter
        // Reselecting the current company is ignored. With no filter set, any id triggers a load.
        if (filter != null && id == filter.companyId) return
        companyInteractor
                .loadDashboard(id)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe {
                    // Only the error path clears the refreshing flag in this method.
                    view.setRefreshing(true)
                }
                .doOnError {
                    view.setRefreshing(false)
                }
                .subscribe({}, { throwable ->
                    val message = defaultErrorMessageFactory.getErrorMessage(throwable)
                    view.showError(message)
                })
                .addTo(disposables)
    }

    private fun getAvailableActions(type: DashboardType): Array<FastAction> = when (type) {
        // A manager gets every FastAction constant, a subcontractor gets three and a customer gets
        // none, so a customer dashboard shows no FastActionItem rows.
        DashboardType.MANAGER -> FastAction.values()
        DashboardType.SUBCONTRACTOR -> arrayOf(FastAction.ADD_WORK, FastAction.ADD_RECEIPT, FastAction.CREATE_SUPPLY_REQUEST)
        DashboardType.CUSTOMER -> emptyArray()
    }

    fun changeCompanyType(type: DashboardType) {
        val filter = companyInteractor.filter ?: return
        when {
            // Choosing the type that is already active starts no load.
            type == filter.activeDashboardType -> return
            else -> {
                companyInteractor
                        .loadDashboard(filter.companyId, type)
                        .applySchedulers(schedulersProvider)
                        .doOnSubscribe {
                            view.setRefreshing(true)
                        }
                        .doOnError {
                            view.setRefreshing(false)
                        }
                        .subscribe({}, { throwable ->
                            view.hideKeyboard()
                            val message = defaultErrorMessageFactory.getErrorMessage(throwable)
                            view.showError(message)
                        })
                        .addTo(disposables)
            }
        }
    }

    private fun buildItems(state: CompanyDashboardState): List<AdapterItem> {
        // Sections come in a fixed order: finance header, project list, directory previews,
        // equipment, a spacer, fast actions and the support footer. For example, a subcontractor
        // with no projects, no directories and the equipment module off gets header, spacer, three
        // actions and support.
        val items = mutableListOf<AdapterItem>(
                CompanyFinanceInfoItem(state.companies, state.activeCompany, state.financeInfo)
        )

        items += buildTaskItems(state)
        items += buildManagerItems(state, state.activeCompany)
        items += buildModuleItems(state)
        items += SpaceItem(0)
        items += getAvailableActions(state.activeCompany.activeDashboardType).map {
            FastActionItem(it)
        }

        items += SupportItem()

        return items
    }

    private fun buildTaskItems(state: CompanyDashboardState): List<AdapterItem> {
        val items = mutableListOf<AdapterItem>()
        val isCustomer = state.activeCompany.activeDashboardType == DashboardType.CUSTOMER

        // restrictions.first holds two flags. The empty-list placeholder appears only when there
        // are no projects and both flags are true. With no projects and either flag false, no
        // project section is added at all.
        if (state.projects.isEmpty() && state.restrictions.first.let { it.first && it.second }) {
            items.add(ProjectListItem(ProjectListInfo.EmptyProjectList))
        } else {
            when {
                state.projects.isEmpty() -> Unit
                else -> {
                    val projectsListInfo = state.projectListInfo
                    // Only customers see the whole project list
                    val projectItems = state.projects.let {
                        when {
                            isCustomer -> it
                            else -> it.take(4)
                        }
                    }.map { ProjectItem(it, isCustomer) }

                    items.add(ProjectListItem(projectsListInfo, projectItems))
                }
            }
        }
        return items
    }

    private fun showFastActions() {
        // Shows five loading placeholders: one wide, two directory and two fast-action shimmers.
        view.showItems(listOf(
                CompanyDashboardShimmerItem(CompanyDashboardShimmerItem.ShimmerType.WIDE),
                CompanyDashboardShimmerItem(CompanyDashboardShimmerItem.ShimmerType.DIRECTORY),
                CompanyDashboardShimmerItem(CompanyDashboardShimmerItem.ShimmerType.DIRECTORY),
                CompanyDashboardShimmerItem(CompanyDashboardShimmerItem.ShimmerType.FAST_ACTION),
                CompanyDashboardShimmerItem(CompanyDashboardShimmerItem.ShimmerType.FAST_ACTION)
        ))
    }

    private fun buildModuleItems(state: CompanyDashboardState) =
            state.restrictions.second.let { pair ->
                when {
                    // restrictions.second decides the equipment row. If the first flag is false,
                    // no row is added. With (true, false), a tap reports that the module is
                    // unavailable. With (true, true), a tap shows equipment. state.count is passed
                    // into the single row.
                    !pair.first -> null
                    else -> when {
                        !pair.second -> EquipmentItem.EquipmentClickAction.SHOW_MODULE_IS_NOT_AVAILABLE
                        else -> EquipmentItem.EquipmentClickAction.SHOW_EQUIPMENT
                    }
                }
            }?.let {
                listOf(EquipmentItem(state.count, it))
            } ?: emptyList()

    private fun buildManagerItems(
            state: CompanyDashboardState,
            company: CompanyInfo
    ): List<AdapterItem> {
        val hasGlobal = state.globalDirectories.isNotEmpty()
        val hasCompany = state.companyDirectories.isNotEmpty()
        val companyItem = DirectoriesItem(DirectoriesPreview.CompanyDirectories(state.companyDirectories))
        val globalItem = DirectoriesItem(DirectoriesPreview.GlobalDirectories(state.globalDirectories))
        return when {
            // Directory previews appear only on manager dashboards. An empty directory list gets
            // no row, and when both lists are non-empty the company directories come before the
            // global ones.
            company.activeDashboardType != DashboardType.MANAGER -> emptyList()
            else -> when {
                hasCompany && hasGlobal -> listOf(companyItem, globalItem)
                hasCompany -> listOf(companyItem)
                hasGlobal -> listOf(globalItem)
                else -> emptyList()
            }
        }
    }

}
