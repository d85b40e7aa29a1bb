/*
 * Drives an AvatarView: it uploads a chosen avatar image, and once attached it pushes profile
 * settings and login events to the view. Every subscription is added to destroyViewDisposables, so
 * the work started here lives only as long as DestroyAwareController keeps that container. The
 * view is reached through the inherited view property, so each call here expects a view to be
 * attached.
 */
package ru.midavel.di.profile

import android.net.Uri
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.ProfileRepository
import ru.midavel.data.repository.edit.EditCommands
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.presenter.profile.AvatarView
import timber.log.Timber
import javax.inject.Inject

class EditProfilePresenter @Inject constructor() :
    DestroyAwareController<AvatarView>() {

    @Inject
    lateinit var userInteractor: ProfileRepository

    @Inject
    lateinit var pushInteractor: EditCommands


    /**
     * Progress is switched on before the upload starts and switched off in both the success
     * consumer and the error consumer, so either outcome clears the indicator. Only a successful
     * upload is logged to analytics.
     */
    fun uploadPhoto(uri: Uri) {
        view.showProgress(true)
        userInteractor.uploadAvatar(uri)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view.showProgress(false)
                    view.showAvatarChangeMessage()
                    AnalyticsLogger.logEvent("Profile Photo Edit Success")
                },
                {
                    view.showProgress(false)
                    view.showAvatarChangeError()
                }
            )
            .addTo(destroyViewDisposables)
    }

    override fun onAttach() {
        super.onAttach()
        // Errors are logged; a failed stream stops updating the view.
        userInteractor.observeSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view.showUserData(it)
                },
                { Timber.e(it) }
            )
            .addTo(destroyViewDisposables)

        // Each login emission shows the password-change snack, and errors are only logged.
        userInteractor.observeLogin()
            .subscribe(
                {
                    view.showPasswordChangeSnack()
                },
                { Timber.e(it) }
            )
            .addTo(destroyViewDisposables)
        AnalyticsLogger.logEvent("Profile Edit Screen")
    }

}
