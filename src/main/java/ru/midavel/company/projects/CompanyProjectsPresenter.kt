/*
 * Shows a company's projects as filter entries and rebuilds them whenever the company dashboard
 * state or the project list emits. onBind joins the two streams and keeps the latest items and the
 * add-entry flag in fields. search then filters those cached items and never touches the
 * repositories. reloadCompany asks the dashboard repository for a new load, shows a progress flag
 * while it runs and clears the filters if it fails.
 */
package ru.midavel.company.projects

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.dashboard.model.company.CompanyDashboardState
import ru.midavel.project.Project
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.data.repository.DataRepository
import ru.midavel.ui.list.project_list.ProjectAddItem
import ru.midavel.ui.list.project_list.ProjectItem
import ru.midavel.presentation.projects.FiltersView
import timber.log.Timber

class CompanyProjectsPresenter : DestroyAwareController<FiltersView>() {

  lateinit var companyInteractor: DashboardRepository
  lateinit var projectInteractor: DataRepository
  lateinit var schedulersProvider: SchedulersProvider

  private var reloadDisposable: Disposable? = null
  /**
   * Null until the first combined emission arrives, so search shows nothing before then.
   */
  private var items: List<ProjectItem>? = null
  /**
   * True only when both flags in the first pair of the company restrictions are true. It decides
   * whether filters are enabled and whether the add entry goes at the end of the list.
   */
  private var allItemVisible = false

  override fun onBind() {
    super.onBind()
    // combineLatest emits only after both repositories have emitted once, then on every later
    // emission from either, so a project change reuses the last company state.
    Observable
        .combineLatest(
            companyInteractor.observeItems(),
            projectInteractor.observeItems(),
            BiFunction(PairFunction)
        )
        .map(ProjectItemsMapper)
        .applySchedulers(schedulersProvider)
        .subscribe({
          val (companyState, projectItems) = it
          allItemVisible = companyState.restrictions.first.let { it.first && it.second }
          items = projectItems
          view().setFiltersEnabled(allItemVisible)
          view().showFilters(if (allItemVisible) projectItems + ProjectAddItem else projectItems)
        }, CompanyErrorLogger::logError)
        .addTo(destroyViewDisposables)
  }

  fun search(query: String) {
    // An empty query restores the full list with the add entry. Other text matches names
    // case-insensitively, so "ab" matches "Lab", never keeps the add entry, and drops projects
    // with a null name.
    val projectItems = if (query.isEmpty()) {
      items?.let { if (allItemVisible) it + ProjectAddItem else it }
    } else {
      items?.filter { it.project.name?.contains(query, ignoreCase = true) == true }
    }
    if (projectItems != null) view().showFilters(projectItems)
  }

  fun reloadCompany() {
    // Returns early while the previous load subscription is not disposed, so repeated calls don't
    // start parallel loads.
    if (reloadDisposable?.isDisposed == false) return
    // The progress flag is set on subscribe and cleared in doFinally after success, error or
    // disposal. Success does nothing else, while an error clears the filters.
    reloadDisposable = companyInteractor
        .loadDashboard(companyInteractor.filter?.companyId, companyInteractor.filter?.activeDashboardType)
        .applySchedulers(schedulersProvider)
        .doOnSubscribe { view().setFilterVisible(true) }
        .doFinally { view().setFilterVisible(false) }
        .subscribe(EmptyAction) { view().clearFilters() }
        .addTo(destroyViewDisposables)
  }

  /**
   * A Kotlin function type, so it can be wrapped by the BiFunction SAM constructor for
   * combineLatest.
   */
  private object PairFunction : (CompanyDashboardState, List<Project>) -> Pair<CompanyDashboardState, List<Project>> {
    override fun invoke(state: CompanyDashboardState, projects: List<Project>) = state to projects
  }

  private object ProjectItemsMapper : Function<Pair<CompanyDashboardState, List<Project>>, Pair<CompanyDashboardState, List<ProjectItem>>> {
    override fun apply(pair: Pair<CompanyDashboardState, List<Project>>): Pair<CompanyDashboardState, List<ProjectItem>> {
      val (companyState, projects) = pair
      return companyState to projects.map(::ProjectItem)
    }
  }

  private object EmptyAction : Action {
    override fun run() {
      // no op
    }
  }

  private object CompanyErrorLogger {
    internal fun logError(e: Throwable) {
      Timber.e(e)
    }
  }
}
