/*
 * Runs the work estimate screen's spinner and filter panel. On attach it syncs the view with the
 * stored filter flag, subscribes to page-count and kind changes, and either loads the spinner
 * (WORK kind) or hides it. The filterEnabled flag is shared state: setFilterEnabled is the only
 * method that writes it, while the page-count stream, the kind stream and toggleFilter all read
 * it. toggleFilter also replaces an analytics subscription that logs role lists with the kind
 * captured at toggle time. All subscriptions go into destroyViewDisposables, so they end with the
 * view.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter as WorkEstimateInteractor
import ru.midavel.presenter2.EstimateSpinnerView
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.SpinnerItem
import ru.midavel.ui.inclusion.SpinnerItemFactory
import ru.midavel.util2.AnalyticsLogger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class WorkEstimatePresenter : DestroyAwareController<EstimateSpinnerView>() {

    @Inject
    lateinit var estimateScreenInteractor: ScreenView

    @Inject
    lateinit var workEstimateInteractor: WorkEstimateInteractor

    /**
     * Changed only in setFilterEnabled; it starts false, so the first attach forces the filter
     * closed.
     */
    private var filterEnabled = false

    /**
     * Holds the current analytics subscription, so the next toggle can dispose it before starting
     * a new one.
     */
    private var estimateTypeDisposable: Disposable? = null

    /**
     * firstElement takes only the current state, so later state changes do not rebuild the
     * spinner. No scheduler is set, so the callback runs on the thread the state stream emits on.
     */
    private fun loadWorkEstimate() {
        val observeEstimate = workEstimateInteractor.observeState()
        destroyViewDisposables.add(
            observeEstimate
                .firstElement()
                .subscribe(
                    {
                        // A null item list hides the spinner instead of setting items.
                        val spinnerItems = buildItems(it.value)
                        if (spinnerItems == null)
                            view.hideSpinner()
                        else
                            view.setSpinner(spinnerItems)
                    },
                    WorkEstimateErrorLogger
                )
        )
    }

    private object WorkEstimateErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) = Timber.e(e)
    }

    /**
     * The kind is read once here and fixed inside EstimateTypeHandler. Later kind changes do not
     * affect this subscription until the next toggle.
     */
    private fun observeEstimateType() {
        val type = estimateScreenInteractor.kind
        // Disposing first keeps at most one analytics subscription alive, even though earlier ones
        // also stay in destroyViewDisposables.
        estimateTypeDisposable?.dispose()
        val disposable = estimateScreenInteractor.observeItems()
            .subscribeOn(Schedulers.computation())
            .subscribe(EstimateTypeHandler(type), EstimateErrorLogger)
        estimateTypeDisposable = disposable
        destroyViewDisposables.add(disposable)
    }


    private object EstimateErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) = Timber.e(e)
    }

    /**
     * Logs each emitted role list together with the kind captured when it was built.
     */
    private class EstimateTypeHandler(private val type: EstimateSection) : Consumer<List<Role>> {
        override fun accept(it: List<Role>) =
            AnalyticsLogger.logWidgetExpand(type, it)
    }

    override fun onAttach() {
        view.toggleForced(filterEnabled)
        // Page-count changes are debounced by 300 ms, so a burst of changes closes the filter
        // once. The filterEnabled check happens when the debounced value arrives, not when the
        // page count changed.
        destroyViewDisposables.add(
            estimateScreenInteractor.observePageCount()
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter { filterEnabled }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.toggleVisibility(false)
                }, FilterErrorLogger)
        )

        // When the filter is open, toggleFilter asks the view to close it, since it passes the
        // negation of true, and it also restarts the analytics subscription.
        destroyViewDisposables.add(
            estimateScreenInteractor.observeKind().subscribe {
                // A kind change closes an open filter, and any kind other than WORK hides the
                // spinner.
                if (filterEnabled) toggleFilter()

                if (it != EstimateSection.WORK) view.hideSpinner()
            }
        )

        // The initial kind decides the spinner's first state. After that, the kind stream only
        // hides it.
        if (estimateScreenInteractor.kind == EstimateSection.WORK) {
            loadWorkEstimate()
        } else {
            view.hideSpinner()
        }
    }

    private object FilterErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) = Timber.e(e)
    }

    fun toggleFilter() {
        // Only asks the view to switch; the stored state changes in setFilterEnabled.
        view.toggleVisibility(!filterEnabled)
        // Each toggle replaces the analytics subscription, using the kind read at the moment of
        // the toggle.
        observeEstimateType()
    }

    /**
     * Storing the flag, forcing the view and setting the interactor's loading flag all use the
     * same status value, so the three stay in step.
     */
    fun setFilterEnabled(status: Boolean) {
        filterEnabled = status
        view.toggleForced(filterEnabled)
        estimateScreenInteractor.loading = status
    }

    fun onItemSelected(item: SpinnerItem) {
        // The only ResourceItem built here is the all-work entry, so choosing it calls reload(). A
        // NamedItem selects its estimate by id.
        when (item) {
            is SpinnerItem.ResourceItem -> workEstimateInteractor.reload()
            is SpinnerItem.NamedItem -> workEstimateInteractor.selectEstimate(item.id)
        }
    }

    /**
     * SpinnerItemFactory gets the all-work entry plus a page that may be null. It returns null
     * when there is no list to show, and loadWorkEstimate then hides the spinner.
     */
    private fun buildItems(page: EstimateEditState?): PositionedList<SpinnerItem>? {
        val allWorkItem =
            SpinnerItem.ResourceItem(
                R.string.all_work,
                R.color.white,
                R.color.black_A87
            )
        return SpinnerItemFactory.buildSpinnerItems(
            page,
            allWorkItem
        )
    }
}
