/*
 * Builds the estimate toolbar model from the interactor's selected project and estimate, and keeps
 * its section options in step with the estimate status stream. Each selection first emits a model
 * from the estimate's own status and roles. It then emits a copy with rebuilt options for every
 * later status, and switchMap drops the previous selection's mapping. Choosing a section logs an
 * analytics event using the roles saved from the last selection, then passes the section to the
 * interactor.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.api.service.Action
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.format.hasPermission
import ru.midavel.util.Disposables
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate.toolbar.EstimateOption
import ru.midavel.estimate.toolbar.EstimateToolbarModel
import ru.midavel.util.logEvent
import ru.midavel.util.logEventWithRoles
import ru.midavel.presenter2.EstimateToolbarView
import timber.log.Timber
import javax.inject.Inject

class EstimateToolbarPresenter : DestroyAwareController<EstimateToolbarView>(), Action {
    /**
     * Roles of the most recently selected estimate, written inside switchMap. While null,
     * logSectionTable logs nothing.
     */
    private var sectionTables : List<Role>? = null

    @Inject
    lateinit var sectionInteractor: SyncRepository

    @Inject
    lateinit var estimateScreenInteractor: ScreenView

    private fun logSectionTable(sectionType: EstimateSection) {
        if (sectionTables == null)
            return

        // Only budget, progress and customer produce events, and the progress event carries no
        // roles. Other sections are not logged.
        when(sectionType) {
            EstimateSection.BUDGET -> logEventWithRoles("Estimate Section Table", sectionTables!!)
            EstimateSection.PROGRESS -> logEvent("Progress Section")
            EstimateSection.CUSTOMER -> logEventWithRoles("Customer Section Table", sectionTables!!)
            else -> {}
        }
    }

    override fun onDestroy() {
        // The view subscriptions are disposed before the base class's own teardown runs.
        Disposables.disposeQuietly(destroyViewDisposables)

        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()

        val statusObservable = estimateScreenInteractor.estimateStatus()
        val viewModelObservable = estimateScreenInteractor.observeSelection()
                .switchMap { estimateInfoPair ->
                    val project = estimateInfoPair.first
                    val estimate = estimateInfoPair.second

                    // Saved here so that selectEstimateType can later log with the roles of the
                    // estimate now shown.
                    sectionTables = estimate.roles

                    // Null project or estimate names become empty strings in the model.
                    val viewModel = EstimateToolbarModel(project.name ?: "",
                            estimate.name ?: "",
                            buildToolbarOptions(estimate.status, estimate.roles))

                    // startWith emits the initial model before any status arrives. Each later
                    // status rebuilds only the options, still using this estimate's roles and
                    // keeping both names.
                    statusObservable
                            .map<EstimateToolbarModel> { status ->
                                viewModel.copy(estimateOptions = buildToolbarOptions(status, estimate.roles))
                            }
                            .startWith(viewModel)
                }

        viewModelObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.setEstimateToolbarModel(it)
                }, ErrorLogger)
                .addTo(destroyViewDisposables)
    }

    override fun getCurrentEstimateType(): EstimateSection {
        return estimateScreenInteractor.currentEstimateType
    }

    override fun selectEstimateType(type: EstimateSection) {
        // Logging happens before the interactor switches sections.
        logSectionTable(type)

        estimateScreenInteractor.setKind(type)
    }

    /**
     * Options are added in a fixed order, budget, progress, purchase, work, customer, each only
     * with its permission. With every permission, DRAFT yields four options with customer title 1,
     * while IN_WORK yields all five with customer title 2.
     */
    private fun buildToolbarOptions(status: EstimateStatus, roles: List<Role>): List<EstimateOption> {
        val options = ArrayList<EstimateOption>()

        if (roles.hasPermission(Permissions.WATCH_BUDGET_ESTIMATE)) {
            options += EstimateOption(EstimateSection.BUDGET, R.string.toolbar_option_budget)
        }

        if (roles.hasPermission(Permissions.WATCH_PROGRESS_ESTIMATE)) {
            // Progress is hidden for DRAFT and ON_AGREEMENT estimates even when the role allows
            // it.
            if (status != EstimateStatus.DRAFT && status != EstimateStatus.ON_AGREEMENT) {
                options += EstimateOption(EstimateSection.PROGRESS, R.string.toolbar_option_progress)
            }
        }

        if (roles.hasPermission(Permissions.WATCH_PURCHASE_ESTIMATE)) {
            options += EstimateOption(EstimateSection.PURCHASE, R.string.toolbar_option_purchase)
        }

        if (roles.hasPermission(Permissions.WATCH_WORK_ESTIMATE)) {
            options += EstimateOption(EstimateSection.WORK, R.string.toolbar_option_work)
        }

        if (roles.hasPermission(Permissions.WATCH_CUSTOMER_ESTIMATE)) {
            // Only IN_WORK and COMPLETED use the second customer title; every other status,
            // UNKNOWN included, uses the first.
            val customerTableTitle = when(status) {
                EstimateStatus.IN_WORK,
                EstimateStatus.COMPLETED -> R.string.toolbar_option_customer_2
                else -> R.string.toolbar_option_customer_1
            }

            options += EstimateOption(EstimateSection.CUSTOMER, customerTableTitle)
        }
        return options
    }

    /**
     * Errors are only logged, and per RxJava the toolbar subscription ends after the first one.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Timber.e(it)
        }
    }
}

/**
 * Lets the status mapping call copy(estimateOptions = ...). It delegates to the model's copy,
 * replacing options and keeping the names.
 */
private fun EstimateToolbarModel.copy(estimateOptions: List<EstimateOption>) = copy(options = estimateOptions)
