/*
 * Keeps one work estimate as a stream of Result snapshots in a BehaviorSubject and lets the screen
 * read, reload and edit it through the estimate API. Loads go through loadEstimate, which marks
 * the snapshot as loading, fetches on the io scheduler and publishes the state or the error on the
 * main thread. Most editing calls return Completable or Single chains that call the API, refetch
 * the estimate with the current representation and publish it with close = true. Other edits patch
 * the held EstimateEditState in place and re-emit the same object. Sync repository events close or
 * refresh the view, and release disposes the held subscriptions and completes the subject.
 */
package ru.midavel.estimate2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.Date
import ru.midavel.data.CalendarDate
import ru.midavel.data.Result
import ru.midavel.data.User
import ru.midavel.estimate.EstimateAction
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.Representation
import ru.midavel.receipt.Receipt
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.Roles
import ru.midavel.estimate.contact.ContactInfo
import ru.midavel.estimate.contact.ContactWithId
import ru.midavel.core.model.util.deleteRow
import ru.midavel.core.model.util.findRowInTable
import ru.midavel.core.model.estimate.table.positions
import ru.midavel.core.model.estimate.workStatus
import ru.midavel.repository.sync.RefreshListener
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.format.Optional2
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.format.toOptional
import ru.midavel.api.EstimateApi
import ru.midavel.network.mapper.EstimateMapper
import ru.midavel.mapping2.MemberMapper
import ru.midavel.mapping2.ReceiptMapper
import ru.midavel.network.model.receipt.ReceiptAdded
import ru.midavel.api2.DateFormatUtil
import ru.midavel.ui.pricing.fields.WorkChangeData
import ru.midavel.ui.widget.section.SubsectionsChangeData
import ru.midavel.estimate6.ExtendedEstimateLoader
import ru.midavel.work.fields.WorkFieldUpdater
import timber.log.Timber

class WorkEstimatePresenter(
    private val globalEstimateInteractor: SyncRepository,
    private val estimateApi: EstimateApi,
    private val estimateScreenInteractor: ScreenView,
    private val estimateAddPaymentUseCase: ReceiptSaver,
    private val workEstimateAddReceiptUseCase: ExtendedEstimateLoader
) : RefreshableRepository<Result<EstimateEditState>>, RefreshListener {

    /**
     * Single source of truth for the screen: every read below goes through its latest value, and
     * every change is published by emitting a new Result, often wrapping the same mutated state
     * object.
     */
    private val estimateSubject: BehaviorSubject<Result<EstimateEditState>> = BehaviorSubject.create()
    /**
     * Holds the list from the last successful fetchReceipts or fetchReceiptsPage call, and is
     * reset to null when either fails.
     */
    var fetchedReceipts: List<Receipt>? = null
        private set

    /**
     * Null until the first state has been emitted, and also after an emission whose value is null.
     */
    private fun getCurrentEstimate(): EstimateEditState? {
        return estimateSubject.value?.value
    }

    /**
     * Falls back to Unassigned when nothing is loaded, so refreshes fetch the general work view by
     * default.
     */
    private fun getCurrentStatus(): Representation {
        return getCurrentEstimate()?.representation ?: Representation.Unassigned
    }

    /**
     * Holds the init subscription and every loadEstimate subscription so release can stop them
     * together; the Completables returned to callers are not added here.
     */
    private val disposables = CompositeDisposable()

    /**
     * Keeps the last state so the screen can go on showing it while the flag is set; loadEstimate
     * checks this flag to drop overlapping loads.
     */
    private fun showLoading() {
        val currentValue = getCurrentEstimate()
        estimateSubject.onNext(Result(currentValue, loading = true))
    }

    /**
     * Reloads with the representation already shown, so an Assigned view stays on the same
     * subcontractor.
     */
    override fun onRefresh() {
        loadEstimate(getCurrentStatus())
    }


    /**
     * Exposes only the managers of the loaded state; while nothing is loaded it forwards the error
     * and loading flags with no value.
     */
    override fun observeResults(): Observable<Result<List<User>>> {
        return estimateSubject.map {
            it.value?.let { estimateData -> Result(value = estimateData.managers) }
                ?: Result(error = it.error, loading = it.loading)
        }
    }

    // Users of the loaded estimate that have the given role
    override fun refreshWith(role: Role): Observable<Result<List<User>>> {
        // Only MANAGER and FOREMAN yield users; any other role gives an empty list but still
        // carries the error and loading flags.
        return estimateSubject.map {
            val info = it.value?.siteInfo
            val loading = it.loading
            val error = it.error
            if (info != null) {
                val users = mutableListOf<User>()
                users.addAll(
                    when (role) {
                        Roles.MANAGER -> info.managers
                        Roles.FOREMAN -> info.foremans
                        else -> emptyList()
                    }
                )
                Result(users.toList(), error, loading)
            } else {
                Result(error = error, loading = loading)
            }
        }
    }

    override fun observeState() = estimateSubject

    override fun reload() {
        // Unlike onRefresh, this always switches back to the unassigned view.
        loadEstimate(Representation.Unassigned)
    }

    override fun release() {
        // Disposal comes first so no in-flight load can emit into the subject after it completes;
        // later onNext calls on a completed subject are ignored.
        disposables.disposeQuietly()
        estimateSubject.onComplete()
    }

    fun selectEstimate(estimateId: Long) {
        loadEstimate(Representation.Assigned(id = estimateId))
    }

    init {
        // Subscribed once for the presenter's lifetime: Close re-emits the current state with
        // close = true, Save triggers a refresh, other actions are ignored, and stream errors are
        // only logged.
        globalEstimateInteractor.observeResult()
            .doOnNext {
                if (it is EstimateAction.Close) {
                    estimateSubject.onNext(Result(value = estimateSubject.value?.value, close = true))
                } else if (it is EstimateAction.Save) {
                    onRefresh()
                }
            }
            .doOnNext {

            }.subscribe({

            }, {
                Timber.e(it)
            }).addTo(disposables)
    }

    // Clears the subcontractor cell of the given table row
    private fun removeSubcontractorLocally(rowId: Long) {
        // The matching cell is changed in place, and the state is re-emitted even when no row was
        // found, in which case the emission carries a null value.
        val currentValue = getCurrentEstimate()
        val mode = currentValue?.mode
        val row = if (currentValue != null && mode != null) {
            mode.findRowInTable(rowId)
        } else {
            null
        }
        row?.values?.firstOrNull {
            it.id == "subcontractorId"
        }?.setNullableValue(null)
        estimateSubject.onNext(Result(value = currentValue))
    }

    /**
     * Closes or reopens a position (the API takes 1 or 0), then marks its row in the current table.
     */
    fun setClosed(positionId: Long, closed: Boolean): Completable =
        estimateApi.setPositionClosed(positionId, if (closed) 1 else 0)
            .doOnSuccess {
                // Runs only after the API call succeeds; the cell gets the string "true" or
                // "false".
                val currentValue = getCurrentEstimate()
                currentValue?.mode?.findRowInTable(positionId)?.values
                    ?.firstOrNull { it.id == "closed" }?.setNullableValue(closed.toString())
                estimateSubject.onNext(Result(value = currentValue))
            }
            .ignoreElement()

    /**
     * Removes the row from the filter's position table and emits close = true only when deleteRow
     * returns true; it neither fetches nor reloads.
     */
    private fun reloadIfCurrent(rowId: Long) {
        val currentValue = getCurrentEstimate()
        if (currentValue != null && currentValue.filter.positions.deleteRow(rowId)) {
            estimateSubject.onNext(Result(value = currentValue, close = true))
        }
    }

    /**
     * Builds a new list without the given id and assigns it, but emits nothing; callers publish
     * the change themselves.
     */
    private fun removeItemById(id: Long) {
        val estimateEditState = getCurrentEstimate()
        if (estimateEditState != null) {
            val values = estimateEditState.subcontractors.filterNotTo(mutableListOf()) {
                it.id == id
            }
            estimateEditState.subcontractors = values
        }
    }


    private fun formatDate(date: Date): String {
        return DateFormatUtil.formatDateTime(date) as String
    }

    /**
     * A null date means now, so extra work created without a date is stamped with the time the
     * chain runs.
     */
    private fun formatDateOf(calendarDate: CalendarDate?): String {
        val date =
            calendarDate?.toDate() ?: run {
                CalendarDate.now().toDate()
            }
        return formatDate(date)
    }

    /**
     * Used after every API edit: unlike saveEstimate it sets close = true so the screen can
     * dismiss the editor, then pushes the new work status.
     */
    private fun onEstimateLoadedInBackground(it: EstimateEditState) {
        estimateSubject.onNext(Result(value = it, close = true))
        estimateScreenInteractor.setWorkStatus(
            it.siteInfo.workStatus
        )
    }

    /**
     * Keeps the last good state next to the error, so the screen can keep its data while showing
     * the failure.
     */
    private fun handleError(it: Throwable) {
        Timber.e(it, "Failed to load Work Estimate")
        estimateSubject.onNext(Result(value = getCurrentEstimate(), error = it))
    }

    private fun addSubcontractorLocally(subcontractor: ContactWithId) {
        val currentValue = getCurrentEstimate()
        if (currentValue != null) {
            // plus builds a new list, so earlier holders of the old list do not see the new
            // subcontractor.
            currentValue.subcontractors = currentValue.subcontractors
                .plus(subcontractor)
            estimateSubject.onNext(Result(value = currentValue))
        }
    }

    private fun loadEstimate(representation: Representation) {
        // A load already in flight wins; for example selectEstimate called during a reload is
        // dropped, not queued.
        if (estimateSubject.value?.loading == true) {
            return
        }
        showLoading()
        this.fetchEstimate(representation)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                saveEstimate(it)
            }, {
                handleError(it)
            }).addTo(disposables)
    }

    private fun fetchEstimate(representation: Representation): Single<EstimateEditState> {
        // Single.just reads the last sync time right away on the calling thread, not at
        // subscription; that value is passed on as the estimate id.
        return Single.just(globalEstimateInteractor.getLastSyncTime())
            .flatMap { estimateId ->
                when (representation) {
                    is Representation.Unassigned -> {
                        // The unassigned representation loads the whole work view, an assigned one
                        // loads the view of the subcontractor with that id.
                        estimateApi.getWorkView(estimateId = estimateId)
                    }
                    is Representation.Assigned -> {
                        estimateApi.getSubcontractorView(
                            estimateId = estimateId,
                            subcontractorId = representation.id
                        )
                    }
                }
            }.map { dto ->
                EstimateMapper.toRepresentedEstimate(dto, representation)
            }
    }

    private fun saveEstimate(it: EstimateEditState) {
        estimateSubject.onNext(Result(value = it))
        estimateScreenInteractor.setWorkStatus(
            it.siteInfo.workStatus
        )
    }

    /**
     * Formats lazily at subscription time; a null date gives an empty optional, which unwrap turns
     * back into a null date argument.
     */
    private fun fetchDateString(c: WorkChangeData): Single<Optional2<String?>> {
        return Single.fromCallable {
            val date = c.date?.let {
                formatDate(it)
            }
            date.toOptional()
        }
    }

    /**
     * No scheduler is set here, so the refetch and the emission run on whatever thread the caller
     * and the API chain use.
     */
    private fun createWork(c: WorkChangeData): Completable {
        return fetchDateString(c).flatMap { optionalDateString ->
            estimateApi.createWorkFromPosition(
                estimateCardId = c.estimatedId,
                positionId = c.rowId,
                date = optionalDateString.unwrap(),
                amount = c.amount,
                subcontractor = c.selectedSubcontractorId
            )
        }.flatMap {
            // The representation is read when the creation succeeds, so a view switched in the
            // meantime is the one refetched.
            fetchEstimate(getCurrentStatus())
        }.doOnSuccess {
            onEstimateLoadedInBackground(it)
        }.ignoreElement()
    }

    private fun updateWorkWithSection(
        c: WorkChangeData,
        b_: SubsectionsChangeData?
    ): Completable {
        return fetchDateString(c).flatMap { optionalDateString ->
            estimateApi.updateWork(
                estimateCardId = c.estimatedId,
                cardWorkId = c.workId,
                date = optionalDateString.unwrap(),
                amount = c.amount,
                subcontractor = c.selectedSubcontractorId
            )
        }.flatMap {
            fetchEstimate(getCurrentStatus())
        }.map {
            // After the refetch the updated work's selected subsection is restored from the
            // section data; a null section passes a null index.
            WorkFieldUpdater.setSelectedWorkIndex(
                workId = c.rowId, state = it, workIndex = b_?.selectedSubsectionIndex
            )
            it
        }.doOnSuccess {
            onEstimateLoadedInBackground(it)
        }.ignoreElement()
    }

    fun updateWork(
        workChangeData: WorkChangeData,
        section: SubsectionsChangeData?
    ): Completable {
        // New works go to createWork, which does not use the section data; existing ones are
        // updated and keep their selected subsection.
        return if (workChangeData.isNew) {
            createWork(workChangeData)
        } else {
            updateWorkWithSection(workChangeData, section)
        }
    }

    fun addExtraWork(
        estimateId: Long,
        name: String,
        amount: Float,
        price: Float,
        unit: String,
        calendarDate: CalendarDate?
    ): Completable {
        // Read at call time: an assigned view attaches the extra work to that subcontractor, the
        // unassigned view sends null.
        val subcontractorId =
            (getCurrentStatus() as? Representation.Assigned)?.id

        return Single.fromCallable {
            formatDateOf(calendarDate)
        }.flatMap { dateString ->
            estimateApi.createExtraWork(
                estimateId,
                name,
                price,
                amount,
                unit,
                dateString,
                subcontractorId?.toInt()
            )
        }.flatMap {
            // The fresh state replaces the held one entirely, so local patches made before this
            // point are overwritten.
            fetchEstimate(getCurrentStatus())
        }.doOnSuccess {
            onEstimateLoadedInBackground(it)
        }.ignoreElement()
    }

    fun updateExtraWork(
        estimateId: Long,
        date: Date,
        unit: String,
        amount: Float,
        price: Float
    ): Completable {

        // Formatting runs inside fromCallable so it happens on subscription, not when the
        // Completable is built.
        return Single.fromCallable {
            formatDate(date)
        }.flatMap { dateString ->
            estimateApi.updateExtraWork(
                estimateId = estimateId,
                date = dateString,
                amount = amount,
                price = price,
                unit = unit
            )

        }.flatMap {
            fetchEstimate(getCurrentStatus())
        }.doOnSuccess {
            onEstimateLoadedInBackground(it)
        }.ignoreElement()
    }

    fun deleteEstimate(estimateId: Long): Completable {
        // The row is removed locally as soon as the server confirms, so the screen updates before
        // the refetch finishes.
        return estimateApi
            .removeExtraWork(estimateId = estimateId).doOnComplete {
                reloadIfCurrent(estimateId)
            }.andThen(Single.defer { fetchEstimate(getCurrentStatus()) })
            .doOnSuccess { onEstimateLoadedInBackground(it) }.ignoreElement()
    }

    fun updateEstimateFlag(estimateId: Long, flag: Boolean): Completable {
        // The API takes the flag as 1 or 0, e.g. true is sent as 1.
        return estimateApi.makeKeyPosition(estimateId, if (flag) 1 else 0).flatMap {
            fetchEstimate(getCurrentStatus())
        }.doOnSuccess {
            onEstimateLoadedInBackground(it)
        }.ignoreElement()
    }

    fun removeSubcontractor(rowId: Long, subcontractorId: Long, local: Boolean): Completable {
        // The last sync time is sent as the estimate id, the same value fetchEstimate uses.
        return estimateApi
            .removeSubcontractor(
                globalEstimateInteractor.getLastSyncTime(),
                subcontractorId
            ).doOnComplete {
                // The subcontractor is always dropped from the state's list; local then either
                // clears the row's cell and re-emits, or re-emits the state with close = true.
                removeItemById(subcontractorId)
                if (local) {
                    removeSubcontractorLocally(rowId)
                } else {
                    val current = estimateSubject.value

                    estimateSubject.onNext(
                        Result(
                            value = current?.value,
                            close = true
                        )
                    )
                }
            }
    }

    fun addSubcontractor(newSubcontractorModel: ContactInfo): Single<ContactWithId> {
        return estimateApi.addSubcontractor(
            globalEstimateInteractor.getLastSyncTime(),
            name = newSubcontractorModel.name,
            email = newSubcontractorModel.email,
            color = newSubcontractorModel.hexColor
        ).map {
            // A response without a subcontractor fails the Single with IllegalStateException, and
            // the local list is left unchanged.
            it.subcontractor?.let { subcontractor -> MemberMapper.toDomain(subcontractor) }
                ?: throw IllegalStateException()
        }.doOnSuccess {
            addSubcontractorLocally(it)
        }
    }

    fun addReceipt(
        date: Date,
        estimateId: Long?,
        amount: Float,
        comment: String?
    ): Single<ReceiptAdded> {
        // Passes the last sync time as the estimate id and this method's estimateId as the work
        // estimate id; the held state is not refreshed.
        return workEstimateAddReceiptUseCase
            .requestEstimateAt(
                estimateId = globalEstimateInteractor.getLastSyncTime(),
                date = date,
                amount = amount,
                description = comment,
                workEstimateId = estimateId
            )
    }

    fun addPayment(
        date: Date,
        estimateId: Long?,
        amount: BigDecimal,
        comment: String?
    ): Completable {
        // Delegated to the saver as is; neither the held state nor the receipt cache is touched.
        return estimateAddPaymentUseCase.saveReceipt(
            date = date,
            amount = amount,
            description = comment,
            workEstimateId = estimateId
        )
    }

    fun fetchReceipts(estimateId: Int): Single<List<Receipt>> {
        // Successful results replace the cache, so fetchedReceipts always mirrors the latest call
        // of this method or fetchReceiptsPage.
        return estimateApi
            .getReceipts(estimateId = estimateId)
            .map(ReceiptMapper::mapToModel).doOnSuccess {
                fetchedReceipts = it
            }.doOnError {
                fetchedReceipts = null
            }
    }

    fun fetchReceiptsPage(estimateId: Int, page: Int): Single<List<Receipt>> {
        return estimateApi
            .getSubcontractorReceipts(estimateId = estimateId, page = page)
            .map(ReceiptMapper::mapToModel).doOnSuccess {
                // Only this page is stored, replacing any list cached before rather than appending
                // to it.
                fetchedReceipts = it
            }.doOnError {
                fetchedReceipts = null
            }
    }

    /**
     * Neither this call nor updateReceipt refreshes fetchedReceipts or the held estimate; callers
     * must refetch to see the change.
     */
    fun deleteReceipt(estimateId: Int, receiptGuid: String): Completable =
        estimateApi.removeReceipt(estimateId = estimateId, id = receiptGuid)

    fun updateReceipt(estimateId: Int, receiptGuid: String, amount: Int): Completable =
        estimateApi.removeSubcontractorReceipt(estimateId, receiptGuid, amount)
}
