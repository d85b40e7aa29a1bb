/*
 * Presents one table dialog, chosen by dialogType, on a MaterialsView. bindView looks up the
 * TableCommands for that type, selects the row selectedId and refreshes it, then pushes each
 * TableDialogInfo and event to the view on the main thread. The same type also picks the
 * DialogNavigator given to the view. It also adds extra streams: WORK_MAIN gets the dates range
 * and subcontractor edit requests, and WORK_OVER_BUDGET gets the subcontractor item and dates for
 * some roles. Saves and deletes run on the io scheduler through the kept interactor, and failures
 * become a message. Subscriptions go into destroyViewDisposables, and onDestroy resets the kept
 * interactor.
 */
package ru.midavel.presenter.table

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.midavel.api.error.ApiException
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.api.callback.CallbackListener
import ru.midavel.repository.sync.table.TableCommands
import ru.midavel.data.mapping.combineSingles
import ru.midavel.estimate.EstimateStatus
import ru.midavel.core.model.estimate.WorkEstimate
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.Roles
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table.ItemCategory as TableDialogType
import ru.midavel.estimate.table.findRow
import ru.midavel.format.DateFormatters
import ru.midavel.format.Optional
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.interactor.estimate.table.WorkMainContentDialogInteractor
import ru.midavel.ui.subcontractor.item.SubcontractorItem
import ru.midavel.ui.table.dialog.DialogNavigator
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.ui.subcontractors.SubcontractorItemFactory
import ru.midavel.position.MaterialsView
import timber.log.Timber
import io.reactivex.Observable
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.data.Result
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate.table3.WorkEstimateSubcontractorsPresenter.WorkMainSubcontractorsEditData

class EstimateContentDialogPresenterImpl : DestroyAwareController<MaterialsView>(), CallbackListener {
    @Inject
    lateinit var workEstimateInteractor: WorkEstimatePresenter
    @Inject
    lateinit var estimateScreenInteractor: ScreenView
    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    /**
     * Keyed by dialog type; a type with no entry yields a null navigator, which the view then
     * never receives.
     */
    @Inject
    lateinit var actionRunnerMap: Map<TableDialogType, DialogNavigator>
    /**
     * Keyed by dialog type; a type with no entry leaves currentInteractor null, so save and delete
     * return without doing anything.
     */
    @Inject
    lateinit var interactorMap: Map<TableDialogType, TableCommands>
    /**
     * Read once by bindView and again by formatSubcontractorItem, so set both fields before
     * binding.
     */
    var selectedId: Long? = null
    var dialogType: TableDialogType? = null
    /**
     * Kept from bindView so save, delete and onDestroy all use the interactor that was bound.
     */
    private var currentInteractor: TableCommands? = null

    override fun bindView() {
        // apply returns the interactor itself, so it is stored only when the map holds the type;
        // inside, selection and refresh run before the subscriptions are made.
        currentInteractor = interactorMap[dialogType]?.apply {
            selectRow(selectedId)
            refresh()
            observeItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { view.setDialogInfo(it) }, Consumer { Timber.e(it) })
                .addTo(destroyViewDisposables)
            // Any event only switches the view to its loading state; the event value is ignored.
            observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { view.showMaterialsLoading() }, Consumer { Timber.e(it) })
                .addTo(destroyViewDisposables)
            subscribeRoleSelection()
        }
        val runner = actionRunnerMap[dialogType]
        view.setDialogNavigator(runner)
        // Each of these three checks dialogType itself, so all run for every type;
        // checkOverBudgetRoles clears the material item for every type but WORK_OVER_BUDGET.
        loadWorkMainContent()
        checkOverBudgetRoles()
        subscribeWorkMainDialog()
    }

    /**
     * Turns each item of the current type's interactor into a formatted start and end date and
     * shows them.
     */
    private fun subscribeEstimateContent() {
        interactorMap[dialogType]?.observeItems()
            ?.map {
                formatDatesRange(it)
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { view.showMaterialDetails(it.startDate, it.endDate) },
                Consumer { Timber.e(it) })
            ?.addTo(destroyViewDisposables)
    }

    /**
     * Shows the subcontractor item for the selected row of each loaded work estimate, and the
     * dates range of each dialog item as subscribeEstimateContent does.
     */
    private fun subscribeWorkEstimate() {
        workEstimateInteractor.observeState()
            .combineSingles()
            .map { formatSubcontractorItem(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { view.showMaterialItem(it.unwrap()) },
                Consumer { Timber.e(it) })
            .addTo(destroyViewDisposables)
        interactorMap[dialogType]?.observeItems()?.map {
            formatDatesRange(it)
        }?.observeOn(
            AndroidSchedulers.mainThread()
        )
            ?.subscribe(
                Consumer { view.showMaterialDetails(it.startDate, it.endDate) },
                Consumer { Timber.e(it) }
            )?.addTo(destroyViewDisposables)
    }

    private fun clearDialog() {
        view.showMaterialItem(null)
    }

    private data class FormattedDatesRange(
        val startDate: String,
        val endDate: String
    )

    private fun formatDatesRange(dialogInfo: TableDialogInfo): FormattedDatesRange {
        /**
         * A missing range still yields a pair, with both dates as empty strings.
         */
        val range = dialogInfo.datesRange ?: return FormattedDatesRange("", "")
        val startDate = DateFormatters.formatDate(range.startDate, false)
        val endDate = DateFormatters.formatDate(range.endDate, false)
        return FormattedDatesRange(startDate, endDate)
    }

    private fun loadWorkMainContent() {
        if (dialogType == TableDialogType.WORK_MAIN) {
            subscribeEstimateContent()
        }
    }

    private fun subscribeWorkMainDialog() {
        val type = dialogType
        if (type != TableDialogType.WORK_MAIN) return

        // A WORK_MAIN entry of another class has no edit stream, so nothing is subscribed.
        val interactor = interactorMap[type] as? WorkMainContentDialogInteractor ?: return

        interactor.observeEditState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { view.onSubcontractorEditRequested(it) },
                Consumer { Timber.e(it) })
            .addTo(destroyViewDisposables)
    }

    private fun checkOverBudgetRoles() {
        if (dialogType != TableDialogType.WORK_OVER_BUDGET) {
            clearDialog()
            return
        }
        // Only these roles get the subcontractor item and the dates range
        getRoles()
            .subscribe(Consumer {
                // The first role list decides: for example [owner] subscribes, while a list
                // without manager, owner or foreman subscribes nothing.
                if (it.contains(Roles.manager) || it.contains(Roles.owner) || it.contains(Roles.foreman)) {
                    subscribeWorkEstimate()
                }
            }, Consumer { Timber.e(it) })
            .addTo(destroyViewDisposables)
    }

    /**
     * Empty when no row is selected or no filter row has the id, e.g. selectedId 5 with rows
     * lacking 5; otherwise wraps the factory's item for that row among the estimate's
     * subcontractors.
     */
    private fun formatSubcontractorItem(workEstimate: WorkEstimate): Optional<SubcontractorItem> {
        val id = selectedId ?: return Optional.empty()
        val subs = workEstimate.subcontractors
        val row = findRow(workEstimate.filter.rows, id)
        if (row != null) {
            val item = SubcontractorItemFactory.instance.findItemForRow(row, subs)
            return Optional(item)
        }
        return Optional.empty()
    }

    override fun updateInWorkFlag() {
        // True only when the screen's work status is IN_WORK.
        view.setMaterialsSelected(estimateScreenInteractor.workStatus == EstimateStatus.IN_WORK)
    }

    override fun setLoading(visible: Boolean) {
        view.setMaterialsVisible(visible)
    }

    /**
     * Takes just the first emission of the screen's role stream, subscribed on the computation
     * scheduler; a stream that completes without emitting ends in an error.
     */
    private fun getRoles(): Single<List<Role>> {
        return estimateScreenInteractor.observeItems()
            .subscribeOn(Schedulers.computation())
            .firstOrError()
    }

    override fun saveData(values: List<Any>) {
        // Without a bound interactor the save is dropped. The enabled flag is true while it runs
        // and false after either outcome. Success logs the save with roles, and failure shows the
        // formatted error.
        val interactor = currentInteractor ?: return
        view.setMaterialsEnabled(true)
        interactor.saveData(values)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                view.setMaterialsEnabled(false)
                subscribeRoleUpdate()
            }, Consumer {
                Timber.e(it)
                view.setMaterialsEnabled(false)
                val errorMessage = formatError(it)
                view.showMaterialCode(errorMessage)
            })
            .addTo(destroyViewDisposables)
    }

    override fun deletePosition(itemId: Long) {
        // Same guard and flag handling as saveData; success shows the empty state, failure shows
        // the formatted error.
        val interactor = currentInteractor ?: return
        view.setMaterialsEnabled(true)
        interactor.deletePosition(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                view.setMaterialsEnabled(false)
                view.showMaterialsEmpty()
            }, Consumer {
                Timber.e(it)
                view.setMaterialsEnabled(false)
                val errorMessage = formatError(it)
                view.showMaterialName(errorMessage)
            })
            .addTo(destroyViewDisposables)
    }

    /**
     * HTTP API errors with a non-empty messages map show that map's values text; any other error,
     * or an empty map, falls back to the message provider.
     */
    private fun formatError(error: Throwable): String {
        if (error is ApiException.HttpErrorApiException) {
            val hasMessage = error.messagesMap.isNotEmpty()
            if (hasMessage) {
                return error.messagesMapValuesText
            }
        }
        return defaultErrorMessageFactory.getErrorMessage(error)
    }

    private fun subscribeRoleSelection() {
        // Logs the dialog as shown with its type and the first role list; with no type nothing is
        // logged.
        val category = dialogType ?: return
        getRoles()
            .subscribe(Consumer {
                AnalyticsLogger.logTableDialogShown(category, it)
            }, Consumer { Timber.e(it) })
    }

    private fun subscribeRoleUpdate() {
        // Logs the save with the dialog type and the first role list; with no type nothing is
        // logged.
        val category = dialogType ?: return
        getRoles()
            .subscribe(Consumer {
                AnalyticsLogger.logTableDialogSave(category, it)
            }, Consumer { Timber.e(it) })
            .addTo(destroyViewDisposables)
    }

    override fun onDestroy() {
        // An interactor that bindView never found is skipped; reset runs before the parent
        // teardown.
        currentInteractor?.reset()
        super.onDestroy()
    }
}

/**
 * Dialog info goes to the view's showMaterial.
 */
private fun MaterialsView.setDialogInfo(info: TableDialogInfo) = showMaterial(info)

/** A type without a navigator opens no action dialog. */
private fun MaterialsView.setDialogNavigator(navigator: DialogNavigator?) {
    if (navigator != null) showMaterialPrice(navigator)
}

/**
 * Edit requests go to the view's showMaterialUnit.
 */
private fun MaterialsView.onSubcontractorEditRequested(editData: WorkMainSubcontractorsEditData) =
    showMaterialUnit(editData)

private fun MaterialsView.setMaterialsVisible(visible: Boolean) = showMaterials(visible)

/**
 * The edit stream is the interactor's editSubject.
 */
private fun WorkMainContentDialogInteractor.observeEditState(): Observable<WorkMainSubcontractorsEditData> =
    editSubject

/**
 * Saving inserts all values through the interactor.
 */
private fun TableCommands.saveData(values: List<Any>) = insertAll(values)

/** The loaded estimates of a state stream. */
private fun <T : Any> Observable<Result<T>>.combineSingles(): Observable<T> = filterEstimates()

/**
 * Delegates to the list extension; the caller treats a null result as no matching row.
 */
private fun findRow(rows: List<EstimateTableRow>, id: Long) = rows.findRow(id)

/**
 * Returns the receiver, so instance is the factory it is read from.
 */
private val SubcontractorItemFactory.instance: SubcontractorItemFactory
    get() = this
