/*
 * Creates a project for the company held in the dashboard filter and reflects the request on a
 * MapLoadingView. Failures are shown as text produced through ErrorMessageProvider.
 */
package ru.midavel.presenter

import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.data.repository.DataRepository
import ru.midavel.mapping.asDisplayedMessage
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.view.map.MapLoadingView
import timber.log.Timber
import javax.inject.Inject

class CreateProjectPresenter @Inject constructor() : DestroyAwareController<MapLoadingView>() {

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var projectInteractor: DataRepository

    @Inject
    lateinit var companyInteractor: DashboardRepository

    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    fun createProject(name: String) {
        // fromCallable waits until subscription to read filter?.companyId. If that value is null,
        // RxJava 2 turns the null return into a NullPointerException, so a missing filter or
        // company ends in the error consumer and never reaches createItem.
        Single.fromCallable { companyInteractor.filter?.companyId }
            .flatMap { projectInteractor.createItem(it!!.toLong(), name, null ) }
            .applySchedulers(schedulersProvider)
            .doOnSubscribe { view.retryLoading() }
            .subscribe(
                {
                    // On success the loading map is hidden first and then shown again, in that
                    // order.
                    AnalyticsLogger.logEvent("New Project Creation Success")
                    view.hideLoadingMap()
                    view.showLoadingMap()
                },
                { e ->
                    Timber.e(e)
                    view.hideLoadingMap()
                    showError(e)
                }
            )
            .addTo(destroyViewDisposables)
    }

    /**
     * Converts the throwable with asDisplayedMessage, using the injected provider, and puts the
     * resulting message into the view's loading text.
     */
    private fun showError(e: Throwable) {
        val message = e.asDisplayedMessage(defaultErrorMessageFactory)
        view.showLoadingText(message)
    }

}
