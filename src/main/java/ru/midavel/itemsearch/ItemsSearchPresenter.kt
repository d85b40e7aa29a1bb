/*
 * Shows a searchable list of projects with their estimates. start loads the repository's extra
 * items once, drops projects that have no estimates, caches the result in items and shows matches
 * for the current query. search pushes queries into a subject that is debounced and de-duplicated
 * before it filters the same cache. items stays empty until the load finishes, so a query handled
 * earlier yields an empty list, and the load callback then applies the latest query again. Both
 * subscriptions are added to destroyViewDisposables.
 */
package ru.midavel.itemsearch

import android.content.res.Resources
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.DataRepository
import ru.midavel.items.dispatch.CategoryListView
import ru.midavel.project.Project
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.ui.estimatechoose.ProjectWithEstimatesItem
import ru.midavel.ui.estimatechoose.parts.EstimatePartItem
import ru.midavel.ui.estimatechoose.parts.ProjectInfoPartItem
import timber.log.Timber

class ItemsSearchPresenter : DestroyAwareController<CategoryListView>() {

    @Inject lateinit var schedulersProvider: SchedulersProvider
    @Inject lateinit var projectInteractor: DataRepository
    @Inject lateinit var resources: Resources

    /**
     * A BehaviorSubject keeps the last query, so the load callback can read it through value.
     */
    private val searchSubject = BehaviorSubject.create<String>()

    private var items: List<ProjectWithEstimatesItem> = emptyList()

    override fun start() {
        super.start()
        // Single.just takes extraItems when start runs, so the repository is read at once and not
        // on the applied schedulers.
        Single.just(projectInteractor.extraItems)
            .map { buildItems(it) }
            .doOnSuccess { items = it }
            .map { copyItems(it) }
            .applySchedulers(schedulersProvider)
            .subscribe({
                // Shows results for the latest query, or an empty one if nothing was typed. An empty query
                // keeps every project whose name is not null.
                viewState.showCategories(searchEstimates(searchSubject.value ?: ""))
            }, { Timber.e(it) })
            .addTo(destroyViewDisposables)
        // Typing "a" then "ab" within 300 ms searches only "ab". If "ab" is typed again after a
        // pause, distinctUntilChanged skips it.
        searchSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .map { searchEstimates(it) }
            .applySchedulers(schedulersProvider)
            .subscribe({ viewState.showCategories(it) }, { Timber.e(it) })
            .addTo(destroyViewDisposables)
    }

    fun search(query: String) {
        searchSubject.onNext(query)
    }

    /**
     * Each remaining estimate is wrapped in an EstimatePartItem, and projects with no estimates
     * are left out entirely.
     */
    private fun buildItems(projects: List<Project>): List<ProjectWithEstimatesItem> =
        projects.mapNotNull { project ->
            if (project.estimateInfoList.isEmpty()) null
            else ProjectWithEstimatesItem(
                project = ProjectInfoPartItem(project),
                estimates = project.estimateInfoList.map {
                    EstimatePartItem(it)
                }
            )
        }

    // Keeps a whole project when its name matches, otherwise only its matching estimates
    private fun searchEstimates(query: String): List<ProjectWithEstimatesItem> =
        items.mapNotNull { project ->
            when {
                // The match ignores case and a null name never matches. With the query "kit", a
                // project named "Kitchen" keeps all of its estimates.
                project.project.project.name?.contains(query, true) == true -> {
                    ProjectWithEstimatesItem(
                        project = project.project,
                        estimates = project.estimates
                    )
                }
                else -> {
                    // With the query "roof", a project "House" with estimates "Roof" and "Walls"
                    // keeps only "Roof".
                    val estimates = project.estimates.filter { estimate ->
                        estimate.estimate.name?.contains(query, true) == true
                    }
                    // A project with no matching estimate is dropped from the result.
                    if (estimates.isEmpty()) null
                    else ProjectWithEstimatesItem(
                        project = project.project,
                        estimates = estimates
                    )
                }
            }
        }.let(::copyItems)

    /**
     * Rebuilds every entry as a new wrapper around the same project part and estimate list, so
     * each emission holds fresh item instances.
     */
    private fun copyItems(list: List<ProjectWithEstimatesItem>): List<ProjectWithEstimatesItem> =
        list.map {
            ProjectWithEstimatesItem(
                project = it.project,
                estimates = it.estimates
            )
        }
}
