/*
 * Hosts three child routers (content, calculator keyboard and overlay) and carries out the screen
 * commands that the injected presenter sends through the EstimateView callbacks. Window insets are
 * captured when the view is created and replayed later, with a new bottom value, whenever the
 * calculator keyboard opens or closes. Calculator keyboard events drive the keyboard router
 * through an Rx subscription that is disposed with the view. Back presses pop the content router
 * until one controller remains, then finish the activity.
 */
package ru.midavel.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import butterknife.BindView
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.calculator.CalculatorController
import ru.midavel.controller.company.CompanyDashboardController
import ru.midavel.controller.debug.DebugOverlayController
import ru.midavel.core.AppComponent
import ru.midavel.data.UpdateInfo
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.inject.SessionPresenter
import ru.midavel.mapping.getDimenPixelInt
import ru.midavel.mapping.getNotificationManager
import ru.midavel.mapping.isPhoneInLandscapeOrientation
import ru.midavel.ui2.Marker
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.util2.doOnApplyWindowInsets
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.view.EstimateView
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeController :
    BaseController(),
    EstimateView,
    Marker,
    UpdateBannerInfoController.BannerActionListener,
    AlertDialogController.ButtonListener {

    @Inject
    lateinit var homePresenter: SessionPresenter
    /**
     * Last insets seen by the root view; while null, applyContentBottomPadding does nothing.
     */
    private var windowInsets: WindowInsetsCompat? = null
    /**
     * Lives on the controller rather than the view, so the content backstack is cleared only on
     * the first inflate and survives view recreation.
     */
    private var initialRouteShown = true

    @BindView(R.id.content_layout)
    lateinit var contentLayout: ViewGroup

    @BindView(R.id.keyboard_layout)
    lateinit var keyboardLayout: ViewGroup

    @BindView(R.id.overlay)
    lateinit var overlay: FrameLayout

    @BindView(R.id.progress_view)
    lateinit var progressView: View

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(
            R.layout.controller_home,
            container,
            false
        )

    override fun onPostViewCreate(view: View) {
        view.doOnApplyWindowInsets { _, insets, _ ->
            windowInsets = insets
            // Insets are returned unchanged so normal dispatch to children continues.
            insets
        }
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        if (initialRouteShown) {
            initialRouteShown = false
            getChildRouter(contentLayout).setBackstack(
                emptyList(),
                null
            )
        }

        // Pops-last-view lets the calculator be removed completely, leaving the keyboard area
        // empty.
        val keyboardRouter = getChildRouter(keyboardLayout).apply {
            setPopsLastView(true)
        }

        // After view recreation a calculator may still be shown, so the padding for it is
        // reapplied.
        if (keyboardRouter.backstack.isNotEmpty()) {
            applyKeyboardInset()
        }

        // Blur and Hide act at once in doOnNext, and the debounced stream then handles only the
        // last event of a 40 ms burst. For example, Blur followed within 40 ms by InputChanged
        // runs reset immediately, but only InputChanged reaches subscribe, so the calculator moves
        // to the new field without being hidden.
        CalculatorKeyboard.getEvents()
            .doOnNext { event ->
                when (event) {
                    CalculatorKeyboard.InputEvent.Blur -> CalculatorController.reset(keyboardRouter)
                    CalculatorKeyboard.InputEvent.Hide -> {
                        CalculatorController.hide(keyboardRouter)
                        applyContentBottomPadding(0)
                    }
                    else -> {}
                }
            }
            .debounce(
                40,
                TimeUnit.MILLISECONDS
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                when (event) {
                    is CalculatorKeyboard.InputEvent.InputChanged -> {
                        // Hides the system soft keyboard so it does not cover or duplicate the
                        // calculator.
                        KeyboardUtils.hideKeyboard(activity)
                        CalculatorController.show(
                            keyboardRouter,
                            event.index,
                            event.negativeAllowed,
                            event.value
                        )
                        // In portrait the bottom inset becomes the calculator height; on a
                        // landscape phone the padding is left as it was.
                        applyKeyboardInset()
                    }
                    // Reached only when no other event followed the Blur within the debounce
                    // window.
                    CalculatorKeyboard.InputEvent.Blur -> {
                        CalculatorController.hide(keyboardRouter)
                        applyContentBottomPadding(0)
                    }
                    is CalculatorKeyboard.InputEvent.InputCommitted -> {
                        // A committed value only updates the calculator's value and does not show
                        // or hide it.
                        CalculatorController.updateValue(
                            keyboardRouter,
                            event.index,
                            event.value
                        )
                    }
                    else -> {}
                }
            }
            .addTo(untilDestroyView)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The presenter is passed to the component's inject after the base injection. `== true`
        // turns a missing activity or notification manager into false.
        controllerComponent.inject(homePresenter)
        homePresenter.setPushEnabled(activity?.getNotificationManager()?.areNotificationsEnabled() == true)
    }

    override fun showEstimate(bannerInfo: UpdateInfo) {
        getChildRouter(overlay).apply {
            setPopsLastView(true)

            // checking if banner already exists
            if (getControllerWithTag(UpdateBannerInfoController.TAG) != null) return

            pushController(
                RouterTransaction.with(
                    UpdateBannerInfoController.create(bannerInfo)
                )
                    .tag(UpdateBannerInfoController.TAG)
                    .editTransition()
            )
        }
    }

    /**
     * No tag check here, so each call stacks another dashboard, which raises the backstack size
     * that handleBackPress checks.
     */
    override fun showSaving() {
        getChildRouter(contentLayout).apply {
            setPopsLastView(true)
            pushController(
                RouterTransaction.with(
                    CompanyDashboardController.create()
                )
                    .fadeInAnimation()
            )
        }
    }

    override fun showEmptyState() {
        // Runs the in-app review flow: it requests review info, then launches it. Success logs an
        // analytics event, and a failure of either step is recorded in Crashlytics. Nothing
        // happens without an activity.
        activity?.run context@{
            ReviewManagerFactory.create(this).run {
                val reviewRequest = requestReviewFlow()
                reviewRequest.addOnSuccessListener { reviewInfo ->
                        val flow = launchReviewFlow(this@context, reviewInfo)
                        flow.addOnSuccessListener { AnalyticsLogger.logReviewRequested() }
                        flow.addOnFailureListener(FirebaseCrashlytics.getInstance()::recordException)
                    }
                reviewRequest.addOnFailureListener(FirebaseCrashlytics.getInstance()::recordException)
            }
        }
    }

    override fun showSaved() {
        // Uses this controller's own router, not a child router, so the new screen replaces
        // HomeController in view.
        router.pushController(
            RouterTransaction.with(
                TryWebVersionController.createInstance()
            )
                .fadeInAnimation(false)
        )
    }

    private fun applyKeyboardInset() {
        activity?.run {
            if (!resources.isPhoneInLandscapeOrientation()) {
                applyContentBottomPadding(getDimenPixelInt(R.dimen.calculator_keyboard_height))
            }
        }
    }

    private fun applyContentBottomPadding(bottom: Int) {
        // Re-dispatches the stored insets to the content subtree with only the bottom replaced,
        // leaving windowInsets unchanged. With a stored bottom of 48 px and a keyboard height of
        // 240 px, the content receives 240 px, not 288 px; passing 0 also removes the system
        // bottom inset.
        windowInsets?.run {
            ViewCompat.dispatchApplyWindowInsets(
                contentLayout,
                replaceSystemWindowInsets(
                    systemWindowInsetLeft,
                    systemWindowInsetTop,
                    systemWindowInsetRight,
                    bottom
                )
            )
        }
    }

    override fun setLoading(enabled: Boolean) {
        progressView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setEditable(enabled: Boolean) {
        // The overlay router is shared with the update banner. The tag check makes repeated enable
        // or disable calls add or remove at most one debug overlay.
        val childRouter = getChildRouter(overlay)
        if (enabled) {
            if (childRouter.getControllerWithTag("debug_overlay") == null) {
                childRouter.pushController(
                    RouterTransaction.with(
                        DebugOverlayController.create()
                    )
                        .tag("debug_overlay")
                )
            }
        } else {
            childRouter.getControllerWithTag("debug_overlay")?.let {
                childRouter.popController(it)
            }
        }
    }

    override fun hideEmptyState() {
        AlertDialogController.show(
            this@HomeController,
            router,
            AlertDialogController.DialogConfig(
                requestCode = 123,
                titleRes = R.string.error_title,
                messageRes = R.string.error_unknown,
                negativeRes = R.string.close,
                positiveRes = R.string.retry
            )
        )
    }

    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        // Dismisses request code 123 whatever requestCode was delivered. Positive retries through
        // the presenter, and negative closes the activity.
        AlertDialogController.dismiss(router, 123)

        when (whichButton) {
            AlertDialogController.ButtonType.POSITIVE -> homePresenter.refreshBanner()
            AlertDialogController.ButtonType.NEGATIVE -> finishActivity()
            else -> {}
        }
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * When hidden is true the activity finishes; otherwise another dashboard is pushed.
     */
    override fun setCloseButtonHidden(hidden: Boolean) {
        if (hidden) {
            finishActivity()
        } else {
            showSaving()
        }
    }

    override fun handleBackPress(): Boolean {
        val router = getChildRouter(contentLayout)
        // With zero or one content controller, the press is consumed by finishing the activity
        // instead of emptying the router.
        return if (router.backstackSize > 1) {
            router.handleBack()
        } else {
            finishActivity()
            true
        }
    }
}
