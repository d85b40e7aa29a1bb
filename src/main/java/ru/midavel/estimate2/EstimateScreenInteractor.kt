package ru.midavel.estimate2

import android.util.Pair
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.data.repository.DataRepository
import ru.midavel.estimate.EstimateInfo
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.toolbar.EstimateToolbarConfig
import ru.midavel.project.Project
import ru.midavel.repository.sync.SyncRepository
import timber.log.Timber

/**
 * The state of the open estimate screen, shared by its presenters through the estimate component:
 * the project and estimate info of the open estimate (found in the project list by the estimate id
 * the global interactor holds), its status and roles taken from that info, and the section, table
 * type, edit mode and loading flags the screen sets. Every stream is a BehaviorSubject, so a late
 * subscriber gets the current value at once.
 */
class EstimateScreenInteractor(
    private val globalEstimateInteractor: SyncRepository,
    private val projectInteractor: DataRepository
) : ScreenView {

    private var title: String? = null
    private var filterEnabled: Boolean? = null
    private var filter: EstimateToolbarConfig? = null
    private var workStatus: EstimateStatus = EstimateStatus.UNKNOWN
    private var stepIndex: Int = 0
    private var loading: Boolean = false

    private val pageCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val viewTypeSubject: BehaviorSubject<EstimateTableType> =
        BehaviorSubject.createDefault(EstimateTableType.UNKNOWN)
    private val enabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val selectionSubject: BehaviorSubject<Pair<Project, EstimateInfo>> = BehaviorSubject.create()
    // No section until the toolbar chooses one: UNKNOWN has no repository to follow.
    private val kindSubject: BehaviorSubject<EstimateSection> = BehaviorSubject.create()
    private val counterSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    private val rolesSubject: BehaviorSubject<List<Role>> = BehaviorSubject.create()
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val statusSubject: BehaviorSubject<EstimateStatus> = BehaviorSubject.create()

    private var selectionDisposable: Disposable? = null

    init {
        refresh()
    }

    /**
     * Follows the project list for the estimate with the current id: each time it is found, its
     * project and info become the selection, and its status and roles are emitted.
     */
    override fun refresh() {
        selectionDisposable?.dispose()
        val estimateId = globalEstimateInteractor.estimateId
        selectionDisposable = projectInteractor.observeItems()
            .flatMap { projects ->
                val found = projects.asSequence()
                    .mapNotNull { project ->
                        project.estimateInfoList.firstOrNull { it.id == estimateId }
                            ?.let { Pair(project, it) }
                    }
                    .firstOrNull()
                if (found == null) Observable.empty() else Observable.just(found)
            }
            .subscribe({ selection ->
                // The estimate's own status holds until its section's data is loaded, so actions
                // filtered by it (a supply request while in work) are offered from the start.
                workStatus = selection.second.status
                selectionSubject.onNext(selection)
                statusSubject.onNext(selection.second.status)
                rolesSubject.onNext(selection.second.roles)
            }, Timber::e)
    }

    override fun setTitle(title: String) {
        this.title = title
    }

    override fun setSelectable(selectable: Boolean) {
        enabledSubject.onNext(selectable)
    }

    override fun setFilterEnabled(filterEnabled: Boolean?) {
        this.filterEnabled = filterEnabled
    }

    override fun clearSelection() {
        filter = null
        enabledSubject.onNext(false)
    }

    override fun getWorkStatus(): EstimateStatus = workStatus

    override fun setWorkStatus(status: EstimateStatus) {
        workStatus = status
    }

    override fun getViewType(): EstimateTableType = viewTypeSubject.value ?: EstimateTableType.UNKNOWN

    override fun setViewType(viewType: EstimateTableType) {
        viewTypeSubject.onNext(viewType)
    }

    override fun setKind(kind: EstimateSection) {
        kindSubject.onNext(kind)
    }

    override fun getKind(): EstimateSection = kindSubject.value ?: EstimateSection.UNKNOWN

    override fun setPageCount(pageCount: Int) {
        pageCountSubject.onNext(pageCount)
    }

    override fun setLoading(show: Boolean) {
        loading = show
        loadingSubject.onNext(show)
    }

    override fun getLoading(): Boolean = loading

    override fun setStepIndex(stepIndex: Int) {
        this.stepIndex = stepIndex
        counterSubject.onNext(stepIndex)
    }

    override fun getFilter(): EstimateToolbarConfig? = filter

    override fun setFilter(other: EstimateToolbarConfig?) {
        filter = other
    }

    override fun observePageCount(): Subject<Int> = pageCountSubject

    override fun observeViewType(): Subject<EstimateTableType> = viewTypeSubject

    override fun observeEnabled(): Subject<Boolean> = enabledSubject

    override fun observeSelection(): Subject<Pair<Project, EstimateInfo>> = selectionSubject

    /** On the main thread: a section change clears the estimate screen's views at once. */
    override fun observeKind(): Observable<EstimateSection> = kindSubject.observeOn(AndroidSchedulers.mainThread())

    override fun observeCounter(): Observable<Int> = counterSubject

    override fun observeItems(): Subject<List<Role>> = rolesSubject

    override fun observeLoading(): Subject<Boolean> = loadingSubject

    override fun observeStatus(): Subject<EstimateStatus> = statusSubject
}
