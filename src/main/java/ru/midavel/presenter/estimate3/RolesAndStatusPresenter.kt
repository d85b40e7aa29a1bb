/*
 * Shows the injected toolbar config as an attachment, then fills the template list from the screen
 * interactor's roles and estimate status. When the config's widget is a DefaultEstimateFactory, it
 * shows an empty list with UNKNOWN status once and subscribes to nothing. selectIndex only passes
 * the step index to the interactor. The roles and status subscription lives in
 * destroyViewDisposables.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.api.service.ServiceRequest
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate.toolbar.EstimateToolbarConfig
import ru.midavel.ui.estimate.factory.DefaultEstimateFactory
import ru.midavel.presenter2.TemplateView
import timber.log.Timber
import javax.inject.Inject

class RolesAndStatusPresenter : DestroyAwareController<TemplateView>(), ServiceRequest {
    @Inject
    lateinit var config: EstimateToolbarConfig
    @Inject
    lateinit var screenInteractor: ScreenView

    override fun selectIndex(index: Int)
    {
        screenInteractor.setStepIndex(index)
    }


    override fun onCreate() {
        super.onCreate()

        // The attachment is shown in both cases, before the widget type is checked.
        view.showAttachment(config)

        // For this widget type the template list never changes, so no stream is subscribed.
        if (config.widget is DefaultEstimateFactory) {
            view.showTemplates(emptyList(), EstimateStatus.UNKNOWN)
            return
        }

        // combineLatest emits nothing until both roles and status have emitted once. After that it
        // pairs the newest of each whenever either changes, so a status change reuses the last
        // roles.
        Observable.combineLatest(screenInteractor.roleSubject(),
                    screenInteractor.estimateStatus(),
                    RolesAndStatusCombiner())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.showTemplates(it.first, it.second)
                }, ErrorLogger)
                .addTo(destroyViewDisposables)
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Timber.e(it)
        }
    }

    /**
     * Packs the latest roles and status into a Pair for the single view call.
     */
    private class RolesAndStatusCombiner : BiFunction<List<Role>, EstimateStatus, Pair<List<Role>, EstimateStatus>> {
        override fun apply(t1: List<Role>, t2: EstimateStatus): Pair<List<Role>, EstimateStatus> {
            return t1 to t2
        }
    }
}
