/*
 * Creates an estimate for a project through DataRepository.loadDetails and reflects the request in
 * a NoteView. The note is expanded on subscribe. On success an analytics event is logged and the
 * note is hidden and collapsed; on failure a warning is logged, the note is hidden and the error
 * is shown as a note message. The subscription belongs to destroyViewDisposables, so it ends with
 * the view.
 */
package ru.midavel.presenter.estimate3

import com.arellomobile.mvp.InjectViewState
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.DataRepository
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.mapping.asDisplayedMessage
import ru.midavel.presenter2.NoteView
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.util2.AnalyticsLogger
import timber.log.Timber

@InjectViewState
class NewEstimatePresenter : DestroyAwareController<NoteView>() {

    @Inject lateinit var projectInteractor: DataRepository
    @Inject lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    @Inject lateinit var schedulersProvider: SchedulersProvider

    fun createEstimate(
            projectId: Long,
            estimateName: String
    ) {
        // Each call starts its own request; nothing stops a second call while the first one is
        // still running.
        destroyViewDisposables += projectInteractor.loadDetails(
                projectId, estimateName
        ).applySchedulers(schedulersProvider)
                .doOnSubscribe { viewState.expandNote() }
                .subscribe(
                        {
                            AnalyticsLogger.logEvent("New Estimate Creation Success")
                            viewState.hideNote()
                            viewState.collapseNote()
                        },
                        {
                            // hideNote runs on both outcomes; only the error path then shows a new
                            // note with the message.
                            Timber.w(it)
                            viewState.hideNote()
                            handleError(it)
                        }
                )
    }

    /**
     * asDisplayedMessage turns the throwable into text using the injected factory, and that text
     * is shown in the note.
     */
    private fun handleError(e: Throwable) {
        val message = e.asDisplayedMessage(defaultErrorMessageFactory)
        viewState.showNote(message)
    }
}
