/*
 * Drives the estimate widget from the section chosen on the shared screen interactor. Each section
 * change switches to the state stream of that section's repository, or, for the progress section,
 * to a single placeholder result. Results are cast, refreshing ones are dropped, and the rest
 * reach the view on the main thread. The view then shows a loading indicator, a zero-data screen
 * built from the error, or toolbar content built from the interactor's latest status, roles and
 * edit mode. Choosing a non-progress section first reloads a repository and resets the view. The
 * subscription lives in destroyViewDisposables, and onDestroy clears the interactor's selection.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.midavel.R
import ru.midavel.MidavelApplication
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.controller.ZeroDataController
import ru.midavel.api.service.Command
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.data.exception.check.StateException
import ru.midavel.data.Result
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.d.e.p.report.table.Placeholder
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate.toolbar.EstimateToolbarConfig
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.errors.ZeroDataMapper
import ru.midavel.presenter2.EstimateWidgetView
import timber.log.Timber
import javax.inject.Inject

class EstimatePresenter2 : DestroyAwareController<EstimateWidgetView>(), Command {
    @Inject
    lateinit var zeroDataFactory: ErrorMessageProvider
    @Inject
    lateinit var defaultErrorZeroDataFactory : ZeroDataMapper
    @Inject
    lateinit var estimateScreenInteractor: ScreenView
    @Inject
    lateinit var estimateInteractorMap: Map<EstimateSection, RefreshableRepository<*>>

    override fun onDestroy() {
        // onDestroy can run before injection has filled this field, and reading an uninitialized
        // lateinit would throw UninitializedPropertyAccessException.
        if (::estimateScreenInteractor.isInitialized) {
            estimateScreenInteractor.clearSelection()
        }
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()

        estimateScreenInteractor
                .observeKind()
                .switchMap { estimateType ->
                    when (estimateType) {
                        EstimateSection.PROGRESS -> {
                            // The progress section never touches a repository here. One
                            // placeholder result takes it straight to the Placeholder branch in
                            // the subscriber.
                            Observable.just(Result(Placeholder))
                        }
                        else -> {
                            // reset runs for every non-progress section before the new state
                            // stream is subscribed. It reloads a repository, clears the view and
                            // shows loading.
                            reset()
                            estimateInteractorMap[estimateType]?.observeState()
                        }
                    }
                }
                .map(ResultCaster)
                .filter(LoadingFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A loading result only turns the indicator on and stops. The next non-loading
                    // result turns it off again.
                    if (it.isLoading) {
                        view.setLoading(true)
                        return@subscribe
                    }

                    view.setLoading(false)

                    // An error takes priority over any value. A Placeholder value shows the widget
                    // without a toolbar config. Any other value builds the config from the
                    // interactor's subjects rather than from the result itself.
                    when {
                        it.hasError() -> {
                            view.setLoading(false)
                            handleError(requireNotNull(it.error))
                        }
                        it.value is Placeholder -> {
                            view.setLoading(false)
                            view.showWidget()
                            view.hideZeroData()
                        }
                        else -> {
                            view.setLoading(false)
                            applyEstimate(createViewModel())
                        }
                    }
                },
                        {
                            // Per RxJava, an error ends this subscription, so section changes
                            // after it are no longer handled until onCreate runs again.
                            Timber.e(it)
                            handleError(it)
                        }
                ).addTo(destroyViewDisposables)
    }

    /**
     * Reloads the interactor of the currently selected estimate type.
     */
    fun disposeCurrentInteractor() {
        // A type with no repository in the map is only logged; nothing is reloaded.
        val type = estimateScreenInteractor.currentEstimateType
        val interactor = estimateInteractorMap[type]

        if (interactor != null) {
            interactor.reload()
        } else {
            Timber.w("interactor with type %s and name %s not found", type, type.toString())
        }
    }

    override fun setEditMode(enabled: Boolean) {
        estimateScreenInteractor.setSelectable(enabled)
    }

    override fun setTableType(tableType: EstimateTableType) {
        estimateScreenInteractor.setViewType(tableType)
    }

    /**
     * The repository is reloaded before the view is cleared and set to loading, so the view waits
     * for fresh state.
     */
    private fun reset() {
        disposeCurrentInteractor()

        view.reset()
        view.setLoading(true)
    }

    private fun createViewModel() : EstimateToolbarConfig {
        // The casts require the interactor to return BehaviorSubjects; any other Observable type
        // throws ClassCastException here. Reading each subject's latest value lets the config be
        // built synchronously.
        val estimateStatusSubject = estimateScreenInteractor.estimateStatus() as BehaviorSubject<EstimateStatus>
        val estimateRolesSubject = estimateScreenInteractor.roleSubject() as BehaviorSubject<List<Role>>
        val editModeSubject = estimateScreenInteractor.observeEnabled() as BehaviorSubject<Boolean>

        // A subject that has not emitted yet falls back to a default: UNKNOWN status, no roles,
        // edit mode off.
        val status = if (estimateStatusSubject.hasValue())
            estimateStatusSubject.value!!
        else
            EstimateStatus.UNKNOWN

        val roles = if (estimateRolesSubject.hasValue())
            estimateRolesSubject.value!!
        else
            listOf()

        val editMode = if (editModeSubject.hasValue())
            editModeSubject.value!!
        else
            false

        // The config combines the application instance, the interactor's current section and the
        // three values read above.
        return EstimateToolbarConfig.factory.create(MidavelApplication.instance,
                estimateScreenInteractor.currentEstimateType,
                status,
                roles,
                editMode)
    }

    private fun handleError(throwable: Throwable) {
        // A StateException always maps to the fixed not-finished zero-data config with iconId -1.
        // Every other throwable goes through ZeroDataMapper.
        val config : ZeroDataController.Config = when(throwable) {
            is StateException -> ZeroDataController.Config("estimate_not_finished", R.string.zero_data_not_finished_estimate, iconId = -1)
            else -> defaultErrorZeroDataFactory.toZeroData(throwable)
        }

        view.showZeroData(config)
    }

    private fun applyEstimate(viewModel: EstimateToolbarConfig) {
        // The config is handed to the interactor as its filter before anything is shown.
        estimateScreenInteractor.setFilter(viewModel)
        when (viewModel.type) {
            EstimateSection.PROGRESS -> {
                view.showWidget()
                view.hideZeroData()
            }
            else -> {
                // Non-progress sections apply the same config twice, once for landscape and once
                // for portrait.
                showViewModel(viewModel, true)
                showViewModel(viewModel, false)
            }
        }
    }

    private fun showViewModel(viewModel: EstimateToolbarConfig, landscape: Boolean) {
        // A config equal to the companion's empty value changes nothing in the view.
        if (viewModel == EstimateToolbarConfig.factory.empty)
            return

        // The same hasExtra flag drives both the widget state and the content, so the two stay
        // consistent.
        val hasExtra = viewModel.hasExtra()

        view.setWidgetState(hasExtra, landscape)

        view.setContent(hasExtra, viewModel, landscape)
    }

    /**
     * Only results flagged as refreshing are dropped. Loading results still pass and are handled
     * by the subscriber's isLoading branch.
     */
    private object LoadingFilter : Predicate<Result<*>> {
        override fun test(it: Result<*>): Boolean {
            return !it.isRefreshing
        }
    }

    /**
     * Unchecked cast from the switchMap output. A non-Result emission throws ClassCastException
     * and reaches the subscriber's error handler.
     */
    private object ResultCaster : Function<Any, Result<*>> {
        override fun apply(it: Any): Result<*> {
            return it as Result<*>
        }
    }
}

/** The config's companion builds the configs. */
private val EstimateToolbarConfig.Companion.factory: EstimateToolbarConfig.Companion
    get() = this

/** Shows the progress section's content in place of any zero-data screen. */
private fun EstimateWidgetView.hideZeroData() = showContent()
