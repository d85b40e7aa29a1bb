package ru.midavel.estimate2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.midavel.api.EstimateApi
import ru.midavel.data.Result
import ru.midavel.data.User
import ru.midavel.data.chat.Message
import ru.midavel.data.repository.DataRepository
import ru.midavel.estimate.ItemEditorState
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.Roles
import ru.midavel.mapping2.toMarginEstimate
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.repository.sync.SyncRepository
import timber.log.Timber

/**
 * The customer view of the open estimate (the estimate id the global interactor holds): loads it
 * from the server into estimateSubject, keeps its last chat message and unread flag current, and
 * adds the customer's payments. As with the other estimate interactors, reload() (re)loads and
 * release() releases: the estimate screen calls release() when it is destroyed.
 */
class EstimatePresenter(
    private val globalEstimateInteractor: SyncRepository,
    private val estimateApi: EstimateApi,
    private val estimateScreenInteractor: ScreenView,
    private val projectInteractor: DataRepository
) : RefreshableRepository<Result<ItemEditorState>> {

    val estimateSubject: BehaviorSubject<Result<ItemEditorState>> = BehaviorSubject.create()

    private var loadDisposable: Disposable? = null

    init {
        load()
    }

    fun observeEstimate(): Observable<Result<ItemEditorState>> = estimateSubject

    override fun observeState() = estimateSubject

    fun refresh() {
        load()
    }

    /**
     * A load already running is not started again. The loaded state keeps nothing of the previous
     * one; on an error the previous state stays, with the error.
     */
    private fun load() {
        if (loadDisposable?.isDisposed == false) return
        val current = estimateSubject.value?.value
        estimateSubject.onNext(Result(current, loading = true))
        loadDisposable = estimateApi.getCustomerView(globalEstimateInteractor.estimateId)
            .map { it.toMarginEstimate() }
            .subscribeOn(Schedulers.io())
            .subscribe({ estimateSubject.onNext(Result(it)) }, {
                Timber.e(it)
                estimateSubject.onNext(Result(current, error = it))
            })
    }

    /**
     * The customer's payment of the given sum to the estimate; the estimate is loaded again after.
     */
    fun updateCoefficient(estimateId: Long, coefficient: Float): Completable =
        estimateApi.addPayment(estimateId, coefficient)
            .doOnComplete { load() }

    /**
     * A new chat message becomes the estimate's last message.
     */
    fun refreshWith(message: Message) {
        val state = estimateSubject.value?.value ?: return
        state.preview = message
        estimateSubject.onNext(Result(state))
    }

    /**
     * Sets the unread-messages flag of the loaded estimate.
     */
    fun setEstimateFlag(flag: Boolean) {
        val state = estimateSubject.value?.value ?: return
        state.hidden = flag
        estimateSubject.onNext(Result(state))
    }

    override fun refreshWith(companyId: Role): Observable<Result<List<User>>> =
        estimateSubject.map {
            val state = it.value
            if (state != null) {
                Result(
                    when (companyId) {
                        Roles.MANAGER -> state.items
                        Roles.CUSTOMER -> state.selected
                        else -> emptyList()
                    }, it.error, it.loading
                )
            } else {
                Result(error = it.error, loading = it.loading)
            }
        }

    override fun observeResults(): Observable<Result<List<User>>> =
        estimateSubject.map {
            it.value?.let { state -> Result(value = state.items) }
                ?: Result(error = it.error, loading = it.loading)
        }

    override fun reload() {
        loadDisposable?.dispose()
        load()
    }

    override fun release() {
        loadDisposable?.dispose()
        estimateSubject.onComplete()
    }
}
