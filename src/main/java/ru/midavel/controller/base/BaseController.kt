package ru.midavel.controller.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import com.arellomobile.mvp.MvpDelegate
import com.arellomobile.mvp.MvpView
import com.bluelinelabs.conductor.Controller
import io.reactivex.disposables.CompositeDisposable
import ru.midavel.MidavelApplication
import ru.midavel.core.AppComponent

/**
 * Base of the app's screens: a Conductor controller that is also the view of the presenters its
 * registry binders list.
 *
 * Lifecycle, in the order it runs:
 * - first view creation (before onCreateView): the MVP delegate builds or finds the presenters and
 *   puts them into their fields, then [injectDependencies] runs (by default [injectComponent] with
 *   the app's component), so presenter fields are set when injectComponent reads them;
 * - view creation: [onCreateView] -> [createView] -> [inflateView] (override any one of them);
 *   then ButterKnife binds the view, and [onViewBound], [onPostViewCreate] and [onPostViewInflate]
 *   run, once per view;
 * - attach / detach: the presenters get this controller as their view / lose it;
 * - view destruction: [onBeforeViewDestroyed] and [onPreViewDestroy] run while the bound views still stand,
 *   [untilDestroyView] is cleared and the presenters' views destroyed; after the subclass'
 *   onDestroyView the bindings are undone;
 * - destruction: [onBeforeDestroy] runs, then the delegate destroys the presenters no one else holds;
 * - back: [onBackPressed] first, then [handleBackPress] (by default Conductor's handling of the
 *   child routers).
 */
abstract class BaseController @JvmOverloads constructor(args: Bundle? = null) : Controller(args), MvpView {

    /** Subscriptions that end with the current view: cleared (not disposed) when the view goes. */
    @JvmField
    protected val untilDestroyView = CompositeDisposable()

    private val mvpDelegate: MvpDelegate<BaseController> = MvpDelegate(this)
    private var savedState: Bundle? = null
    private var created = false
    private var injected = false
    private var unbinder: Unbinder? = null

    init {
        addLifecycleListener(object : LifecycleListener() {
            override fun onRestoreInstanceState(controller: Controller, savedInstanceState: Bundle) {
                savedState = savedInstanceState
            }

            override fun postContextAvailable(controller: Controller, context: Context) {
                onAttach(context)
            }

            override fun preCreateView(controller: Controller) {
                ensureCreated()
            }

            override fun postCreateView(controller: Controller, view: View) {
                if (unbinder == null) unbinder = ButterKnife.bind(this@BaseController, view)
                ensureInjected()
                onViewBound(view)
                onPostViewCreate(view)
                onPostViewInflate(view)
            }

            override fun postAttach(controller: Controller, view: View) {
                mvpDelegate.onAttach()
            }

            override fun preDetach(controller: Controller, view: View) {
                mvpDelegate.onDetach()
            }

            override fun preDestroyView(controller: Controller, view: View) {
                onBeforeViewDestroyed(view)
                onPreViewDestroy(view)
                untilDestroyView.clear()
                mvpDelegate.onDetach()
                mvpDelegate.onDestroyView()
            }

            override fun postDestroyView(controller: Controller) {
                unbinder?.unbind()
                unbinder = null
            }

            override fun preDestroy(controller: Controller) {
                onBeforeDestroy()
            }

            override fun postDestroy(controller: Controller) {
                untilDestroyView.dispose()
                mvpDelegate.onDestroy()
            }

            override fun onSaveInstanceState(controller: Controller, outState: Bundle) {
                mvpDelegate.onSaveInstanceState(outState)
            }
        })
    }

    /** Binds the presenters once, before the first view is made. */
    private fun ensureCreated() {
        if (created) return
        created = true
        mvpDelegate.onCreate(savedState)
    }

    /**
     * Injects this controller once, when its first view is made and bound: injection may reach
     * the view (child routers on its containers, bound fields).
     */
    private fun ensureInjected() {
        if (injected) return
        injected = true
        injectDependencies()
    }

    /** Bound as soon as it is made: a subclass' onCreateView may use its fields after super's. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        createView(inflater, container).also { if (unbinder == null) unbinder = ButterKnife.bind(this, it) }

    /** Builds this controller's view; by default [inflateView]. */
    protected open fun createView(inflater: LayoutInflater, container: ViewGroup): View =
        inflateView(inflater, container)

    /** Inflates this controller's view; a subclass overrides this, [createView] or onCreateView. */
    protected open fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        throw IllegalStateException("${javaClass.name} overrides none of onCreateView, createView, inflateView")

    /** The view is made and its fields bound. */
    protected open fun onViewBound(view: View) {
    }

    /** After [onViewBound], once per view: for insets and view-long bindings. */
    protected open fun onPostViewCreate(view: View) {
    }

    /** After [onPostViewCreate], once per view: fills the new view. */
    protected open fun onPostViewInflate(view: View) {
    }

    /** The view is about to be destroyed; its bound fields still stand. Runs before [onPreViewDestroy]. */
    protected open fun onBeforeViewDestroyed(view: View) {
    }

    /** The view is about to be destroyed; its bound fields still stand. */
    protected open fun onPreViewDestroy(view: View) {
    }

    /** The controller is being destroyed: ends what it started. */
    protected open fun onBeforeDestroy() {
    }

    /** The controller has a context (its router's activity). */
    protected open fun onAttach(context: Context) {
    }

    /** Injects this controller; by default with the app's component through [injectComponent]. */
    protected open fun injectDependencies() {
        injectComponent(controllerComponent2)
    }

    /** Injects this controller (and, in subclasses, its presenters) from the app's component. */
    protected open fun injectComponent(controllerComponent: AppComponent) {
        controllerComponent.inject(this)
    }

    /** The app's object graph for controllers: the application's graph, which serves [AppComponent]. */
    protected val controllerComponent2: AppComponent
        get() = MidavelApplication.controllerComponent

    /** The current view; throws IllegalStateException while there is none. */
    fun requireView(): View = view ?: throw IllegalStateException("${javaClass.name} has no view")

    /** This controller, then its parent, its parent's parent and so on. */
    protected val controllerChain: List<Controller>
        get() = generateSequence<Controller>(this) { it.parentController }.toList()

    /** Back pressed: true when this controller took it. Runs before the child routers are asked. */
    open fun onBackPressed(): Boolean = false

    /** Back not taken by [onBackPressed]: by default the child routers' controllers get it. */
    open fun handleBackPress(): Boolean = super.handleBack()

    override fun handleBack(): Boolean = onBackPressed() || handleBackPress()
}
