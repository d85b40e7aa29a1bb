/*
 * Presenter that times how long the user stays on a screen and adds that time to a total kept in
 * SyncSession. On attach it checks for an update banner; if none is available, it reads the saved
 * loaded flag and, when it is unset, starts a timer for what remains of three minutes. When the
 * timer fires, it marks the state saved, adds the elapsed time and shows the saved view.
 * attachView and detachView open and close timing windows, and once the total reaches
 * MAX_SYNC_TIME the empty state is shown and the preferences are reset. Enabling push first
 * fetches and stores a token if none is saved.
 */
package ru.midavel.inject

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import ru.midavel.update.banner.UpdateBannerRepository
import ru.midavel.util2.FirebaseTokenProvider.fetchToken as getPushToken
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.edit.EditCommands
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.settings.SyncSession
import ru.midavel.settings.VersionStore
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.view.EstimateView

import timber.log.Timber

import java.util.concurrent.TimeUnit

class SessionPresenter : DestroyAwareController<EstimateView>() {
    /**
     * The init block sets this to true, so attachView starts no timer until readSavedState loads
     * the saved flag.
     */
    private var isStateInitialized = false
    /**
     * Start of the current timing window. It is reset on attach and again after the timer fires.
     */
    private var sessionStartTime: Long = System.currentTimeMillis()

    lateinit var globalEstimateInteractor: SyncRepository
    lateinit var statePreferences: SyncSession
    lateinit var sessionPreferences: VersionStore
    lateinit var bannerManager: UpdateBannerRepository
    lateinit var pushInteractor: EditCommands
    private var timerSubscription: Disposable? = null

    init {
        isStateInitialized = true
    }

    private fun readSavedState() {
        // An unloaded saved state is what starts the three-minute timer.
        isStateInitialized = statePreferences.isLoaded
        if (!isStateInitialized) {
            startSessionTimer()
        }
    }

    private fun observeBannerUpdates() {
        val subscription = bannerManager.checkForUpdate()
                .doOnSubscribe { view.setLoading(true) }
                .doOnEvent { _, _ -> view.setLoading(false) }
                .subscribe({
                    // An available update shows the banner. Any other result continues with the
                    // saved-state check.
                    if (it is UpdateBannerRepository.UpdateCheckResult.UpdateAvailable) {
                        view.showEstimate(it.updateBannerInfo)
                    } else {
                        readSavedState()

                        view.showSaving()
                    }
                }, { view.hideEmptyState() })

        subscription.addTo(destroyViewDisposables)
    }

    private fun startSessionTimer() {
        // Disposing the previous timer keeps two timers from running at once.
        timerSubscription.disposeQuietly()

        val willShowPush = TimeUnit.MINUTES.toMillis(3)
        // For example, lastSync of 60000 ms gives a delay of 180000 - 60000 = 120000 ms.
        val showPushDelay = willShowPush - statePreferences.lastSync
        timerSubscription = Single.just(Unit)
                .delay(showPushDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isStateInitialized = true
                    statePreferences.save()
                    // The elapsed window is added before sessionStartTime restarts, so the same
                    // time is not counted twice.
                    accumulateSessionTime()
                    sessionStartTime = System.currentTimeMillis()
                    view.showSaved()
                }, { })
                .addTo(destroyViewDisposables)
    }

    private fun accumulateSessionTime() {
        val currentTime = System.currentTimeMillis()
        // For example, a start of 10000 and a current time of 70000 add 60000 ms to lastSync.
        val sessionTime = currentTime - sessionStartTime
        statePreferences.lastSync = statePreferences.lastSync + sessionTime
    }

    override fun onDestroy() {
        destroyViewDisposables.disposeQuietly()
        // The lateinit check avoids an exception when the dependency was never injected.
        if (::globalEstimateInteractor.isInitialized) {
            globalEstimateInteractor.cancelSync()
        }

        super.onDestroy()
    }

    override fun onAttach() {
        super.onAttach()

        observeBannerUpdates()
        view.setEditable(false)
    }

    fun refreshBanner() {
        observeBannerUpdates()
    }

    fun setPushEnabled(enabled: Boolean) {
        // An empty stored token means one must be fetched before the push setting can be applied.
        if (statePreferences.token.isEmpty()) {
            registerPushToken(enabled)
        } else {
            updatePushSettings(enabled)
        }
    }

    private fun updatePushSettings(enabled: Boolean) {
        val subscription = pushInteractor.applyWith(enabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { Timber.e(it) })
        subscription.addTo(destroyViewDisposables)
    }

    private fun registerPushToken(enabled: Boolean) {
        val subscription = getPushToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Storing the token lets later calls go straight to updatePushSettings.
                    statePreferences.token = it
                    updatePushSettings(enabled)
                }, { Timber.e(it) })
        subscription.addTo(destroyViewDisposables)
    }

    override fun attachView(view: EstimateView) {
        super.attachView(view)
        val isEmpty = statePreferences.isEmpty
        // Nothing is timed while the state is initialized and the preferences are empty.
        if (isStateInitialized && isEmpty) {
            return
        }

        sessionStartTime = System.currentTimeMillis()

        if (!isStateInitialized) {
            startSessionTimer()
        }

        if (!isEmpty) {
            // MAX_SYNC_TIME is 1800000 ms, which is 30 minutes. A stored total of 1800000 or more
            // shows the empty state, resets the preferences and then adds the time since
            // sessionStartTime.
            if (statePreferences.lastSync >= MAX_SYNC_TIME) {
                this.view.showEmptyState()
                statePreferences.reset()
                accumulateSessionTime()
            }
        }
    }

    override fun detachView(view: EstimateView) {
        super.detachView(view)
        // Same guard as attachView, so a window that was never opened is not closed.
        if (isStateInitialized && statePreferences.isEmpty) {
            return
        }

        // Stopping the timer and adding the elapsed time closes the window that attachView opened.
        timerSubscription.disposeQuietly()
        accumulateSessionTime()
    }

    companion object {
        private const val MAX_SYNC_TIME = 1800000L
    }
}
