package ru.midavel.controller.base

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the presenters (despite its name): an MVP presenter that knows when its view is
 * destroyed and when it is destroyed itself.
 *
 * - [view] (Java: getView()), [view()], [mvpView] and [requireView] are the view state, so calls
 *   made while no view is attached reach the next view as the commands' strategies decide; a
 *   presenter the registry gives no view state talks to its attached view instead.
 * - [onCreate] runs once, before the first view attaches. When the first view attaches (as Moxy's
 *   onFirstViewAttach, once a presenter: later views get the view state's commands), the view-start hooks run,
 *   in this order: [onStart], [onAttach], [onViewAttached], [onViewBound], [onBind], [onInit],
 *   [onFirstView], [onFirstAttach], [start], [subscribe], [subscribeWidgetData],
 *   [loadData], [loadGroup], [bindView], [updateView] (the subclasses name this one step
 *   differently); what they start lives as long as the presenter.
 * - When the controller's view is destroyed, [onDestroyView] runs; [onDestroy] runs once, when the
 *   controller is destroyed, after which destroyViewDisposables is disposed.
 */
abstract class DestroyAwareController<V : MvpView> : MvpPresenter<V>() {

    /** Subscriptions that end with the presenter. */
    val destroyViewDisposables = CompositeDisposable()

    /** The same as [destroyViewDisposables]. */
    val disposables: CompositeDisposable
        get() = destroyViewDisposables

    /** The same as [destroyViewDisposables]. */
    val destroyDisposables: CompositeDisposable
        get() = destroyViewDisposables

    private var created = false
    private var viewStarted = false
    private var attachedView: V? = null

    /** The view the presenter talks to: its view state (or, without one, the attached view). */
    val view: V
        get() = viewState ?: attachedView
            ?: throw IllegalStateException("${javaClass.name} has no view state and no attached view")

    /** The same as [view]; throws IllegalStateException when there is no view to talk to. */
    fun requireView(): V = view

    /** The same as [view]. */
    fun view(): V = view

    /** The same as [view]. */
    val mvpView: V
        get() = view

    override fun attachView(view: V) {
        attachedView = view
        if (!created) {
            created = true
            onCreate()
        }
        super.attachView(view)
        if (!viewStarted) {
            viewStarted = true
            onStart()
            onAttach()
            onViewAttached()
            onViewBound()
            onBind()
            onInit()
            onFirstView()
            onFirstAttach()
            start()
            subscribe()
            subscribeWidgetData()
            loadData()
            loadGroup()
            bindView()
            updateView()
        }
    }

    override fun detachView(view: V) {
        super.detachView(view)
        if (attachedView === view) attachedView = null
    }

    override fun destroyView(view: V) {
        super.destroyView(view)
        onDestroyView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyViewDisposables.dispose()
    }

    /** Once, before the first view attaches (after injection). */
    protected open fun onCreate() {
    }

    /** The first view attaches. */
    protected open fun onStart() {
    }

    /** Runs after [onStart], at the same point. */
    protected open fun onAttach() {
    }

    /** Runs after [onAttach], at the same point. */
    protected open fun onViewAttached() {
    }

    /** Runs after [onViewAttached], at the same point. */
    protected open fun onViewBound() {
    }

    /** Runs after [onViewBound], at the same point. */
    protected open fun onBind() {
    }

    /** Runs after [onBind], at the same point. */
    protected open fun onInit() {
    }

    /** Runs after [onInit], at the same point. */
    protected open fun onFirstView() {
    }

    /** Runs after [onFirstView], at the same point. */
    protected open fun onFirstAttach() {
    }

    /** Runs after [onFirstAttach], at the same point. */
    open fun start() {
    }

    /** Runs after [start], at the same point: subscribes to what the view shows. */
    protected open fun subscribe() {
    }

    /** Runs after [subscribe], at the same point. */
    protected open fun subscribeWidgetData() {
    }

    /** Runs after [subscribeWidgetData], at the same point. */
    protected open fun loadData() {
    }

    /** Runs after [loadData], at the same point. */
    protected open fun loadGroup() {
    }

    /** Runs after [loadGroup], at the same point. */
    protected open fun bindView() {
    }

    /** Runs last at the same point: shows the current state. */
    protected open fun updateView() {
    }

    /** The view was destroyed. */
    protected open fun onDestroyView(view: V?) {
    }
}
