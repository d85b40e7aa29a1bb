/*
 * Drives the flow for creating an estimate, either in a project the user has already chosen or
 * together with a new project. onStart subscribes to the dashboard state and picks a view state
 * from permission and tariff flags. setChosenProjectId has to run before createEstimate, because
 * otherwise createEstimate closes the view without sending a request. Both create paths make the
 * view cancelable while the request runs and write the resulting estimate id into the sync
 * repository. All subscriptions are added to destroyViewDisposables.
 */
package ru.midavel.estimate.presenter

import android.content.res.Resources
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.project.Project
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.estimate.dispatch.DialogView
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import timber.log.Timber
import javax.inject.Inject

class EstimateCreatePresenter : DestroyAwareController<DialogView>() {

    @Inject
    lateinit var projectInteractor: DataRepository

    @Inject
    lateinit var companyInteractor: DashboardRepository

    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    @Inject
    lateinit var resources: Resources

    // -1 while no project has been chosen
    private var chosenProjectId = -1L

    override fun onStart() {
        super.onStart()
        // Each emission of the dashboard state runs the branch choice again, so the view can
        // change state whenever the dashboard data updates.
        companyInteractor.observeItems()
                .applySchedulers(schedulersProvider)
                .subscribe({ state ->
                    when {
                        // The branches are checked from top to bottom and only the first match
                        // runs. For example, a non-owner who lacks both canCreateEstimate and
                        // canCreateEstimateByTariff gets the permission-denied text, not the
                        // tariff text.
                        !state.restrictions.permissions.canCreateEstimate -> {
                            val message = resources.getString(R.string.company_dashboard_create_estimate_permission_denied)
                            view.showText(message)
                        }
                        !state.company.isUserOwner && !state.restrictions.permissions.canCreateEstimateByTariff -> {
                            val message = resources.getString(R.string.company_dashboard_create_estimate_tariff_restrictions)
                            view.showText(message)
                        }
                        // An owner blocked by the tariff goes to the second step instead of
                        // getting a message.
                        state.company.isUserOwner && !state.restrictions.permissions.canCreateEstimateByTariff -> {
                            view.showSecondStep()
                        }
                        // The empty-projects check is reached only when the tariff flag allows
                        // creation.
                        state.projects.isEmpty() -> view.showFirstStep()
                        else -> {
                            view.showProgress()
                        }
                    }
                }, Timber::e)
                .addTo(destroyViewDisposables)
    }

    fun createEstimate(name: String) {
        // The value -1 means no project has been chosen, so the view closes and no request is
        // made.
        if (chosenProjectId == -1L) {
            view.close()
            return
        }
        projectInteractor.createEstimate(chosenProjectId, name)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { view.setCancelable(true) }
                .doOnEvent { _, _ -> view.setCancelable(false) }
                .subscribe({
                    // The id of the created estimate is stored in lastSyncTime.
                    globalEstimateInteractor.lastSyncTime = it.id
                    view.hideProgress()
                }, {
                    // On failure the error text goes into the title and hideProgress is not
                    // called.
                    view.setTitle(defaultErrorMessageFactory.getErrorMessage(it))
                })
                .addTo(destroyViewDisposables)
    }

    fun setChosenProjectId(id: Long) {
        // The id is stored without any check, so passing -1 puts the presenter back into the
        // unchosen state for createEstimate.
        chosenProjectId = id
        view.showError()
    }

    // Maps a newly created project to the id of its last estimate
    private object EstimateIdMapper : Function<Project, Long> {

        override fun apply(project: Project): Long {
            // last() throws on an empty estimate list. Because the call runs inside map, the
            // exception reaches the error callback and ends up in the title.
            return project.estimateInfoList.last().id
        }
    }

    fun createProjectWithEstimate(projectName: String, estimateName: String) {
        val filter = companyInteractor.filter
        // Without a dashboard filter there is no company id, so the view closes and no project is
        // created.
        if (filter == null) {
            view.close()
            return
        }
        val companyId = filter.companyId
        projectInteractor.createItem(companyId, projectName, estimateName)
                .map(EstimateIdMapper)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { view.setCancelable(true) }
                .doOnEvent { _, _ -> view.setCancelable(false) }
                .subscribe({
                    globalEstimateInteractor.lastSyncTime = it
                    view.hideProgress()
                }, {
                    view.setTitle(defaultErrorMessageFactory.getErrorMessage(it))
                })
                .addTo(destroyViewDisposables)
    }
}
