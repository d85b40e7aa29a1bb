package ru.midavel.budget.estimate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.controller.base.BaseView
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role
import ru.midavel.estimate2.ScreenView
import timber.log.Timber

abstract class BaseEstimatePresenter<T : BaseView> : DestroyAwareController<T>() {

    @Inject
    lateinit var estimateScreenInteractor: ScreenView


    abstract fun statusStream(): Observable<EstimateStatus>

    abstract fun renderState(status: EstimateStatus, roles: List<Role>, editMode: Boolean)

    abstract fun editModeStream(): Observable<Boolean>

    override fun subscribe() {
        val compositeDisposable = destroyViewDisposables
        // combineLatest emits once both streams have a value, then on any change, and the outer
        // combineLatest pairs each result with the latest role list, so a change in any stream
        // triggers a render.
        Observable.combineLatest(Observable.combineLatest(statusStream(), editModeStream(),
            BiFunction { status: EstimateStatus, editMode: Boolean -> Pair(status, editMode) }),
            estimateScreenInteractor.roleSubject(),
                BiFunction { v1: Pair<EstimateStatus, Boolean>, v2: List<Role> -> Triple(v1.first, v2, v1.second) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ renderState(it.first, it.second, it.third) }, {
                // Errors are only logged, and they end the stream, so later status, mode or role
                // changes are no longer rendered.
                Timber.e(it)
            })
            .addTo(compositeDisposable)
    }
}
