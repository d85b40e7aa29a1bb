/*
 * Drives a screen where the user picks which subcontractor performs one work row of an estimate.
 * loadData reads the current selection from workChangeData, then rebuilds the option list whenever
 * the interactor's state emits: first from the estimate's contacts alone, then with company
 * subcontractors fetched on an io thread and cached. Picking an option saves it through
 * loadEstimate and closes the screen, and a failed save restores the previous choice. estimateId
 * is the shared selection that isSelected checks, and loadingIds keeps the progress indicator on
 * while either tracked operation runs.
 */
package ru.midavel.estimate5

import android.os.Looper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.ui.subcontractors.SubcontractorItemMapper
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate.contact.ContactWithId
import ru.midavel.estimate.EstimateStatus
import ru.midavel.project.CompanySubcontractor
import ru.midavel.data.repository.DataRepository
import ru.midavel.estimate2.WorkEstimatePresenter as WorkEstimateInteractor
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.pricing.fields.WorkChangeData
import ru.midavel.ui.subcontractor.item.AddSubcontractorItem
import ru.midavel.ui.subcontractor.item.CompanySubcontractorItem
import ru.midavel.ui.subcontractor.item.NoSubcontractorItem
import ru.midavel.ui.subcontractor.item.SubcontractorItem
import ru.midavel.ui.widget.section.SubsectionsChangeData
import ru.midavel.subcontractors.WorkEditView
import io.reactivex.rxkotlin.plusAssign
import ru.midavel.core.model.estimate.estimate

class WorkEstimatePresenter2 : DestroyAwareController<WorkEditView>() {

    /**
     * The lateinit fields must be assigned before loadData or any other method runs, otherwise the
     * first access throws UninitializedPropertyAccessException.
     */
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    lateinit var workEstimateInteractor: WorkEstimateInteractor

    lateinit var projectInteractor: DataRepository

    lateinit var workChangeData: WorkChangeData

    /**
     * Passed unchanged to updateWork along with the built change data, and it may stay null.
     */
    var section: SubsectionsChangeData? = null

    /**
     * Null means not yet loaded; it is set only after a successful load, so a failed load is tried
     * again on the next state emission.
     */
    private var companySubcontractors: List<CompanySubcontractor>? = null

    /**
     * The selected subcontractor id; 0 stands for the no-subcontractor option, as isSelected
     * shows.
     */
    private var estimateId: Long = 0L

    /**
     * The selection before the last selectEstimate call, kept so that a failed save can put it
     * back through applyPendingId.
     */
    private var pendingEstimateId: Long? = null

    /**
     * Ids of running operations (100 for the save, 101 for the company load); progress is hidden
     * only once the set is empty, so the two can overlap without one hiding the other's progress.
     */
    private val loadingIds: MutableSet<Int> = mutableSetOf()

    override fun loadData() {
        estimateId = workChangeData.selectedSubcontractorId

        workEstimateInteractor.observeState().filterEstimates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Shows the contacts at once with an empty company list, so options appear before
                // the company load finishes; the full list replaces them afterwards.
                val items = buildItems(it.subcontractors, emptyList())
                view.showAdapterItems(items)
                showSubcontractorItems(it.subcontractors)
            }, Consumer {
                Timber.e(it)
            })
            .run { destroyViewDisposables.add(this) }
    }

    fun selectEstimate(estimateId: Long) {
        // Tapping the option that is already selected only closes the screen, without saving.
        if (estimateId == this.estimateId) {
            view.closeScreen()
        } else {
            pendingEstimateId = this.estimateId
            this.estimateId = estimateId
            view.showWorkForm()
            loadEstimate(estimateId)
        }
    }

    fun changeEstimate(contactId: Long) {
        // True when the removed contact is the current selection, which tells the interactor to
        // reset the row's subcontractor as well.
        val isResetEstimate = contactId == estimateId
        val disposable = workEstimateInteractor.removeSubcontractor(
            workChangeData.rowId,
            contactId,
            isResetEstimate
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view.showSaveProgress()
            }
            .subscribe(Action {
                if (isResetEstimate) {
                    // Falls back to the no-subcontractor option, since the removed contact can no
                    // longer be the selection.
                    estimateId = 0
                }
                view.hideSaveProgress()
            }, Consumer { error ->
                Timber.e(error)
                view.hideSaveProgress()
                showError(error)
            })

        destroyViewDisposables += disposable
    }

    fun isSelected(item: AdapterItem): Boolean {
        return when (item) {
            is SubcontractorItem -> {
                estimateId == item.subcontractorId
            }
            is NoSubcontractorItem -> {
                estimateId == 0L
            }
            else -> false
        }
    }

    private fun showSubcontractorItems(items: List<ContactWithId>) {
        loadSubcontractors()
            .map { companySubcontractors ->
                buildItems(items, companySubcontractors)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The doOnEvent below removes this id on both success and error, so this load
                // never leaves progress stuck on.
                addLoadingId(101)
            }
            .doOnEvent { _, _ ->
                removeLoadingId(101)
            }
            .subscribe(Consumer(view::showAdapterItems), Consumer { error ->
                view.showWorkError(defaultErrorMessageFactory.getErrorMessage(error))
            })
            .run { destroyViewDisposables += this }
    }

    private fun buildItems(
        subcontractors: List<ContactWithId>,
        companySubcontractors: List<CompanySubcontractor>
    ): List<AdapterItem> {
        val result = mutableListOf<AdapterItem>()
        result += NoSubcontractorItem
        result += subcontractors.map(SubcontractorItemMapper::mapToItem2)
        // Example: 2 contacts and 3 company subcontractors, one sharing a contact's email, give No
        // + 2 + 2 + Add = 6 items, with NoSubcontractorItem first and AddSubcontractorItem last.
        if (companySubcontractors.isNotEmpty()) {
            val filteredSubcontractors =
                companySubcontractors.filterUnmatched(subcontractors)
            val mappedCompanySubcontractors =
                filteredSubcontractors.mapToItems()
            result += mappedCompanySubcontractors
        }
        result += AddSubcontractorItem
        return result
    }

    // Keeps only the company subcontractors that are not already among the estimate's contacts
    private fun List<CompanySubcontractor>.filterUnmatched(
        subcontractors: List<ContactWithId>
    ): List<CompanySubcontractor> {
        // Only logs; the filter still runs on the calling thread. The empty company list passed on
        // the main thread in loadData never reaches this check.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            Timber.d("Don't call this function on Main thread!")
        }
        // Matching is by email only: a company subcontractor whose email equals any contact's
        // email is dropped.
        return filter { companySubcontractor ->
            subcontractors.firstOrNull { it.email == companySubcontractor.email } == null
        }
    }

    private fun List<CompanySubcontractor>.mapToItems(): List<AdapterItem> {
        return map { CompanySubcontractorItem(it) }
    }

    private fun loadEstimate(estimateId: Long) {
        observeStatus()
            .map { status ->
                workChangeData.buildChangeData(estimateId, status)
            }
            .flatMapCompletable { changeData ->
                workEstimateInteractor.updateWork(
                    changeData,
                    section
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Success does not remove this id; the screen is closed instead, so progress stays
                // shown until then.
                addLoadingId(100)
            }
            .subscribe(Action(view::closeScreen), Consumer { error ->
                Timber.e(error)
                // Restores the previous selection before the form is shown again, so isSelected
                // marks the option that is actually saved.
                applyPendingId()
                removeLoadingId(100)
                view.showWorkForm()
                showError(error)
            })
            .run { destroyViewDisposables.add(this) }
    }

    private fun applyPendingId() {
        // Keeps the current id when no previous one was recorded.
        estimateId = pendingEstimateId ?: estimateId
        pendingEstimateId = null
    }

    private fun loadSubcontractors(): Single<List<CompanySubcontractor>> {
        val cached = companySubcontractors
        return if (cached != null) {
            Single.just(cached)
        } else {
            // Reads the latest state synchronously rather than waiting for an emission.
            val state = workEstimateInteractor.observeState().value
            val positionId = state?.value?.position
            // Loading starts only from a settled state with no error and a known position;
            // otherwise the IllegalStateException reaches the error handler in
            // showSubcontractorItems, which shows an error message.
            if (state != null && !state.hasError() && !state.isLoading && positionId != null) {
                // The list is sorted by name before it is cached, so later calls reuse the sorted
                // order.
                projectInteractor.loadRowSummaries(positionId)
                    .map { companySubcontractor ->
                        companySubcontractor.sortedBy { it.name }
                    }
                    .doOnSuccess {
                        companySubcontractors = it
                    }
            } else {
                Single.error<List<CompanySubcontractor>>(IllegalStateException())
            }
        }
    }

    private fun observeStatus(): Single<EstimateStatus> {
        // Only the first estimate emission is used; if the stream completes without one, the
        // status falls back to UNKNOWN, which is handled like any status other than DRAFT.
        return workEstimateInteractor.observeState().filterEstimates()
            .map { estimate ->
                estimate.estimate.status
            }
            .take(1)
            .single(EstimateStatus.UNKNOWN)
    }

    /**
     * Copies the row's data with the chosen subcontractor id. For a DRAFT estimate the date and
     * amount are sent as null, and for any other status, UNKNOWN included, they are kept.
     */
    private fun WorkChangeData.buildChangeData(
        subcontractorId: Long,
        status: EstimateStatus
    ) = WorkChangeData(
        if (status != EstimateStatus.DRAFT) date else null,
        rowId,
        workId,
        if (status != EstimateStatus.DRAFT) amount else null,
        isCompleted,
        sectionId,
        isAdditional,
        subcontractorId,
        subsectionId
    )

    private fun showError(error: Throwable) {
        view.showWorkError(defaultErrorMessageFactory.getErrorMessage(error))
    }

    /**
     * Adding an id that is already in the set changes nothing, because the set ignores duplicates;
     * progress is still shown again.
     */
    private fun addLoadingId(id: Int) {
        loadingIds.add(id)
        view.showSaveProgress()
    }

    private fun removeLoadingId(id: Int) {
        loadingIds.remove(id)
        if (loadingIds.isEmpty()) {
            view.hideSaveProgress()
        }
    }

}

/** The subcontractor choices, shown in the work's form. */
private fun WorkEditView.showAdapterItems(items: List<AdapterItem>) = showWorkOptions(items)

/** An estimate's contact as a list item. */
private fun SubcontractorItemMapper.mapToItem2(contact: ContactWithId): SubcontractorItem = mapToItem(contact)

// The work's change data under the names this presenter builds it with.

private val WorkChangeData.isCompleted: Boolean get() = isNew

private val WorkChangeData.sectionId: Long get() = estimatedId

private val WorkChangeData.isAdditional: Boolean get() = isDateInEdit

/**
 * The only nullable one of these mapped fields; it is passed as the last constructor argument in
 * buildChangeData.
 */
private val WorkChangeData.subsectionId: Long? get() = currentUserSubcontractorId
