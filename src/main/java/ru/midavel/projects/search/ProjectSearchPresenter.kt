/*
 * Presents the project list with a debounced text search, led by an add entry when showAllItem is
 * true. onBind caches the latest mapped projects in items and shows them, but reruns the current
 * query instead when one is set. Typed queries go into a BehaviorSubject, wait for 300 ms of quiet
 * and skip repeats. searchInternal then filters the cached items in a separate Single.
 */
package ru.midavel.projects.search

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.project.Project
import ru.midavel.data.repository.DataRepository
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.project_list.ProjectAddItem
import ru.midavel.ui.list.project_list.ProjectItem
import ru.midavel.presentation.projectlist.OrdersView
import timber.log.Timber

class ProjectSearchPresenter(
  private val showAllItem: Boolean
) : DestroyAwareController<OrdersView>() {

  lateinit var projectInteractor: DataRepository
  lateinit var schedulersProvider: SchedulersProvider

  private val searchSubject: BehaviorSubject<String> = BehaviorSubject.create()
  /**
   * Kept out of destroyViewDisposables, so each new search cancels the previous one and onDestroy
   * disposes the last.
   */
  private var searchDisposable: Disposable? = null

  private var items = emptyList<ProjectItem>()

  override fun onDestroy() {
    searchDisposable.disposeQuietly()
    super.onDestroy()
  }

  override fun onBind() {
    super.onBind()
    projectInteractor
        .observeItems()
        .map(ProjectItemMapper)
        .doOnNext { items = it }
        .applySchedulers(schedulersProvider)
        .map { buildItems(it) }
        .subscribe({ list ->
          val query: String? = searchSubject.value
          if (query.isNullOrEmpty()) view().showOrders(list) else searchInternal(query)
        }, ProjectErrorLogger::logError)
        .addTo(destroyViewDisposables)

    searchSubject.debounce(300, TimeUnit.MILLISECONDS)
        .distinctUntilChanged()
        .applySchedulers(schedulersProvider)
        .subscribe(::searchInternal)
        .addTo(destroyViewDisposables)
  }

  fun search(query: String) {
    searchSubject.onNext(query)
  }

  private fun searchInternal(searchText: String) {
    // Empty text restores the full list with the leading add entry. Other text shows only
    // case-insensitive name matches, never the add entry, and projects with a null name never
    // match.
    if (searchText.isEmpty()) {
      view().showOrders(buildItems(items))
    } else {
      searchDisposable.disposeQuietly()
      searchDisposable = Single.fromCallable {
        items
            .filter { it.project.name?.contains(searchText, ignoreCase = true) == true }
      }
          .applySchedulers(schedulersProvider)
          .subscribe(view()::showOrders)
    }
  }

  /**
   * Here the add entry leads the list: showAllItem true with two projects gives three items, add
   * entry first.
   */
  private fun buildItems(projects: List<ProjectItem>): List<AdapterItem> =
      (if (showAllItem) listOf(ProjectAddItem) else emptyList()) + projects

  private object ProjectErrorLogger {

    internal fun logError(e: Throwable) {
      Timber.e(e)
    }
  }

  private object ProjectItemMapper: Function<List<Project>, List<ProjectItem>> {

    override fun apply(projects: List<Project>) = projects.map(::ProjectItem)
  }
}
