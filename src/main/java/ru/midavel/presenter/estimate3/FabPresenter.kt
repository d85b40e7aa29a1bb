/*
 * Drives three card slots, FAB1 to FAB3, on a CardView2 according to the current estimate type.
 * When the view attaches, the presenter listens to a screen visibility stream, an estimate type
 * stream and the loaded estimate state combined with the type. Each type change looks up a
 * PendingRepository in the injected map and subscribes to its pending, failed and draft lists, one
 * list per slot. The three enabled flags are shared between the repository subscriptions, which
 * set them, and the visibility handler, which shows or hides only enabled slots.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.api.service.ServiceCallback
import ru.midavel.data.FabVariant
import ru.midavel.data.FabVariant.FAB1
import ru.midavel.data.FabVariant.FAB2
import ru.midavel.data.FabVariant.FAB3
import ru.midavel.estimate.EstimateSection
import ru.midavel.repository.sync.PendingRepository
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.presenter2.CardView2
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class FabPresenter : DestroyAwareController<CardView2>(), ServiceCallback {

    /**
     * Repository for the current estimate type; null before the first type arrives, when the type
     * has no entry in the map, or after clearFabInteractor.
     */
    private var currentFabInteractor: PendingRepository? = null
    /**
     * Holds only subscriptions to the current repository's lists, so a type change can drop them
     * without touching the view-lifetime subscriptions in destroyViewDisposables.
     */
    private val fabDisposables = CompositeDisposable()

    /**
     * Flipped by showFab and set outright by updateFabToggle; passed as the selected state for
     * currentFab.
     */
    private var fabToggle: Boolean = false
    private var currentFab: FabVariant = FAB1

    /**
     * Starts true so the visibility stream can show or hide every slot before any repository
     * reports; afterwards true only while that slot's list is non-empty.
     */
    private var fab1Enabled: Boolean = true
    private var fab2Enabled: Boolean = true
    private var fab3Enabled: Boolean = true

    /**
     * Keyed by estimate type; a type with no entry disables all three slots.
     */
    @Inject lateinit var fabInteractors: Map<EstimateSection, @JvmSuppressWildcards PendingRepository>
    @Inject lateinit var estimateScreenInteractor: ScreenView
    @Inject lateinit var workEstimateInteractor: WorkEstimatePresenter

    override fun onDestroy() {
        destroyViewDisposables.disposeQuietly()
        fabDisposables.clear()
        super.onDestroy()
    }

    val isFab1Enabled: Boolean
        get() = fab1Enabled

    val isFab2Enabled: Boolean
        get() = fab2Enabled

    val isFab3Enabled: Boolean
        get() = fab3Enabled

    fun setFab1Enabled(fab1Enabled: Boolean) {
        this.fab1Enabled = fab1Enabled
    }

    fun setFab2Enabled(fab2Enabled: Boolean) {
        this.fab2Enabled = fab2Enabled
    }

    fun setFab3Enabled(fab3Enabled: Boolean) {
        this.fab3Enabled = fab3Enabled
    }

    /**
     * Unlike showFab, this sets the toggle instead of flipping it and reapplies it to the last
     * slot passed to showFab.
     */
    override fun updateFabToggle(toggle: Boolean) {
        fabToggle = toggle
        view.setCardSelected(currentFab, fabToggle)
    }

    override fun attachView(cardView: CardView2) {
        super.attachView(cardView)
        view.refreshCards()

        // A visible emission of true hides each enabled card and false shows it; disabled slots
        // are left as they are.
        destroyViewDisposables += estimateScreenInteractor.visibilityStream.observeOn(mainThread())
                .subscribe(
                        { visible ->
                            if (isFab1Enabled) {
                                if (visible) view.hideCard(FAB1) else view.showCard(FAB1)
                            }

                            if (isFab2Enabled) {
                                if (visible) view.hideCard(FAB2) else view.showCard(FAB2)
                            }

                            if (isFab3Enabled) {
                                if (visible) view.hideCard(FAB3) else view.showCard(FAB3)
                            }
                        },
                        Timber::e
                )

        // A type change can trigger a reload both here and from the combined stream below;
        // clearFabInteractor runs first, so a second run replaces the subscriptions instead of
        // adding to them.
        destroyViewDisposables += estimateScreenInteractor.estimateTypeStream.observeOn(mainThread())
                .subscribe(
                        { estimateType -> this.onEstimateTypeChanged(estimateType) },
                        Timber::e
                )

        // Reload the fab actions for the current estimate type once the estimate state is loaded
        destroyViewDisposables += workEstimateInteractor.observeState()
                .combineLatest(estimateScreenInteractor.estimateTypeStream)
                .observeOn(mainThread())
                .subscribe(
                        { (first, second) ->
                            if (first.value != null && !first.isLoading) {
                                // Example: the state has a value, isLoading is false and the type
                                // is X, so the cards for X are reloaded; a null value or a loading
                                // state is ignored.
                                onEstimateTypeChanged(second)
                            }
                        },
                        Timber::e
                )
    }

    /**
     * The toggle flips on every call, even when switching slots: calling it twice on FAB2 selects
     * and then deselects FAB2.
     */
    override fun showFab(fabNumber: FabVariant) {
        fabToggle = !fabToggle
        currentFab = fabNumber
        view.setCardSelected(fabNumber, fabToggle)
    }

    private fun onEstimateTypeChanged(estimateType: EstimateSection) {
        view.refreshCards()

        // Must run before the lookup so the old repository's subscriptions and pending data are
        // released.
        clearFabInteractor()

        // No fallback exists for an unmapped type: all slots stay disabled and nothing is
        // subscribed.
        currentFabInteractor = fabInteractors[estimateType]
        if (currentFabInteractor == null) {
            fab1Enabled = false
            fab2Enabled = false
            fab3Enabled = false
            return
        }

        currentFabInteractor?.run {

            val actions1 = observePending()
            val actions2 = observeFailed()
            val actions3 = observeDrafts()

            // Example: a non-empty pending list enables FAB1, hides the card and replaces its
            // items with the list; an empty list disables FAB1 and shows the card; an error also
            // shows it.
            fabDisposables += actions1.observeOn(mainThread())
                    .subscribe(
                            { result ->
                                setFab1Enabled(result.isNotEmpty())
                                if (isFab1Enabled) {
                                    view.hideCard(FAB1)
                                    view.hideCardItems(FAB1, result)
                                    view.showCardItems(FAB1, result)
                                } else {
                                    view.showCard(FAB1)
                                }
                            },
                            { view.showCard(FAB1) }
                    )

            fabDisposables += actions2.observeOn(mainThread())
                    .subscribe(
                            { result ->
                                setFab2Enabled(result.isNotEmpty())
                                if (isFab2Enabled) {
                                    view.hideCard(FAB2)
                                    view.hideCardItems(FAB2, result)
                                    view.showCardItems(FAB2, result)
                                } else {
                                    view.showCard(FAB2)
                                }
                            },
                            { view.showCard(FAB2) }
                    )

            fabDisposables += actions3.observeOn(mainThread())
                    .subscribe(
                            { result ->
                                setFab3Enabled(result.isNotEmpty())
                                if (isFab3Enabled) {
                                    view.hideCard(FAB3)
                                    view.hideCardItems(FAB3, result)
                                    view.showCardItems(FAB3, result)
                                } else {
                                    view.showCard(FAB3)
                                }
                            },
                            { view.showCard(FAB3) }
                    )

        }
    }

    /**
     * The flags drop to false first so the visibility handler leaves every slot alone until the
     * new repository emits; clearPending goes to the old repository before the reference is
     * nulled.
     */
    private fun clearFabInteractor() {
        fab1Enabled = false
        fab2Enabled = false
        fab3Enabled = false
        fabDisposables.clear()
        currentFabInteractor?.clearPending()
        currentFabInteractor = null
    }
}

/** Pairs the latest values of both streams once each has emitted. */
private fun <T : Any, R : Any> Observable<T>.combineLatest(other: Observable<R>): Observable<Pair<T, R>> =
    Observable.combineLatest(this, other, BiFunction { first: T, second: R -> first to second })
