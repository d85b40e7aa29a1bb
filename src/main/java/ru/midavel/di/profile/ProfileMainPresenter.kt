/*
 * Presents the main profile screen on a CardsView. On attach it sends settings to showCard and the
 * profile to showCardDetails, and then it starts tariff updates. It also runs the logout sequence.
 * Profile and tariff results are both mapped to TariffViewModel, and tariff emissions still in the
 * loading state are dropped, so they don't replace details already shown. All subscriptions go
 * into destroyViewDisposables.
 */
package ru.midavel.di.profile

import io.reactivex.rxkotlin.addTo
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.AuthRepository
import ru.midavel.data.repository.ProfileRepository
import ru.midavel.data.repository.edit.EditCommands
import ru.midavel.domain.viewmodel.tariff.TariffViewModel
import ru.midavel.domain.viewmodel.tariff.mapToViewModel
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.presenter.profile.CardsView
import timber.log.Timber
import javax.inject.Inject

class ProfileMainPresenter @Inject constructor() : DestroyAwareController<CardsView>() {

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var userInteractor: ProfileRepository

    @Inject
    lateinit var pushInteractor: EditCommands

    @Inject
    lateinit var authorizationInteractor: AuthRepository

    /**
     * This is called from inside the profile subscriber, so it runs once for each profile
     * emission, and each call adds another tariff subscription to destroyViewDisposables.
     */
    private fun subscribeTariffUpdate() {
        userInteractor.subscribeTariffUpdates()
            .mapToViewModel()
            .filter { it !is TariffViewModel.LoadingViewModel }
            .applySchedulers(schedulersProvider)
            .subscribe({
                view.showCardDetails(it)
            }, { Timber.e(it) })
            .addTo(destroyViewDisposables)
    }

    override fun onAttach() {
        super.onAttach()
        userInteractor.observeSettings()
            .doOnNext(view::showCard)
            .subscribe({}, { Timber.e(it) })
            .addTo(destroyViewDisposables)

        userInteractor.observeProfile().toObservable()
            .mapToViewModel()
            .applySchedulers(schedulersProvider)
            .subscribe {
                view.showCardDetails(it)
                subscribeTariffUpdate()
            }
            .addTo(destroyViewDisposables)
        AnalyticsLogger.logEvent("Profile Main Screen")
    }

    /**
     * Because doOnEvent takes a single argument, apply() is a completion-only stream. That event
     * fires on completion and on error alike, so authorizationInteractor.logout() runs whether or
     * not apply succeeds. setCardsEnabled(true) runs at subscription and setCardsEnabled(false) at
     * that event.
     */
    fun logout() {
        AnalyticsLogger.logEvent("Profile Logout")
        pushInteractor.apply()
            .applySchedulers(schedulersProvider)
            .doOnSubscribe { view.setCardsEnabled(true) }
            .doOnEvent {
                view.setCardsEnabled(false)
                authorizationInteractor.logout()
            }
            .subscribe({}, { Timber.e(it) })
            .addTo(destroyViewDisposables)

    }

}
