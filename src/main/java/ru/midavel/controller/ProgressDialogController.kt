package ru.midavel.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.ui.animation.FadeDialogAnimator
import ru.midavel.keyboard.input.CalculatorKeyboard

/**
 * Shows progress dialog.
 */
class ProgressDialogController(args: Bundle) : BaseController(args) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // Must match the key written by Creator; without it the layout falls back to
        // dialog_progress_dark.
        return when (args.getBoolean("progress_bar", false)) {
            true -> inflater.inflate(R.layout.dialog_progress_bar_dark, container, false)
            else -> inflater.inflate(R.layout.dialog_progress_dark, container, false)
        }
    }

    fun isCancelable() = true

    override fun onPostViewCreate(view: View) {
        CalculatorKeyboard.bindInsets(view)
    }


    object Creator {

        /**
         * Creates [ProgressDialogController]; [progressBar] selects the progress bar layout.
         */
        fun newInstance(progressBar: Boolean): ProgressDialogController {
            val arguments = Bundle()
            arguments.putBoolean("progress_bar", progressBar)

            return ProgressDialogController(arguments)
        }
    }


    companion object {

        /**
         * Tags are this prefix plus from.toString(), for example "progress_dialog:" followed by
         * the host's string form.
         */
        private val keyPrefix = "progress_dialog:"


        /**
         * Creates instance of [ProgressDialogController] and pushes it to the router of [from].
         * If [show] is false then it will be dismissed.
         */
        fun showProgress(
                from: Controller,
                show: Boolean
        ) {
            // Behaves like showProgressInRouter with fullScreen set to false.
            showProgressInRouter(from, from.router, show)
        }

        @JvmOverloads
        fun showProgressInContainer(
                from: Controller,
                container: ViewGroup,
                show: Boolean,
                fullScreen: Boolean = false
        ) {
            val router = from.getChildRouter(container)
            router.setPopsLastView(true)

            showProgressInRouter(from, router, show, fullScreen)
        }

        fun showProgressInRouter(
                from: Controller,
                router: Router,
                show: Boolean,
                fullScreen: Boolean = false
        ) {
            if (show) {
                pushProgress(from, router, fullScreen)
            } else {
                dismissProgress(from, router)
            }
        }

        /**
         * Removes the [ProgressDialogController] shown for [from] from this router.
         */
        fun dismissProgress(from: Controller, router: Router) {
            // Does nothing when no controller is tagged for from.
            val controller = findProgressController(from, router)
            if (controller != null) {
                router.popController(controller)
            }
        }

        /**
         * Adds [ProgressDialogController] to this router unless one is already shown for [from].
         */
        fun pushProgress(
                from: Controller,
                router: Router,
                fullScreen: Boolean,
                fade: Boolean = false
        ) {
            // There is at most one progress controller per host per router, so a repeated show
            // does nothing.
            val controller = findProgressController(from, router)
            if (controller != null) {
                return
            }

            // fullScreen is passed as progressBar, so it selects dialog_progress_bar_dark over
            // dialog_progress_dark.
            val push = RouterTransaction.with(Creator.newInstance(fullScreen))

            // Only the enter animator gets the fade flag; the exit animator uses the default
            // constructor.
            val enterAnimator = FadeDialogAnimator(fade)
            push.pushChangeHandler(enterAnimator)

            val exitAnimator = FadeDialogAnimator()
            push.popChangeHandler(exitAnimator)

            val tag = buildTag(from)
            push.tag(tag)

            router.pushController(push)
        }

        fun findProgressController(
                from: Controller,
                router: Router
        ): Controller? {
            // This builds the same tag as pushProgress, so lookups match the controller that was
            // pushed.
            val tag = buildTag(from)

            return router.getControllerWithTag(tag)
        }

        /**
         * Two hosts with equal toString() values would share one tag.
         */
        private fun buildTag(c: Controller) = keyPrefix + c.toString()

        /** Shows ([show] true) or dismisses the progress of [from] in [router]. */
        fun show(from: Controller, router: Router, show: Boolean, fullScreen: Boolean = false) =
                showProgressInRouter(from, router, show, fullScreen)

        /** Shows or dismisses the progress of [from] in the child router of [container]. */
        fun show(from: Controller, container: ViewGroup, show: Boolean, fullScreen: Boolean = false) =
                showProgressInContainer(from, container, show, fullScreen)

        fun show(from: Controller, show: Boolean) = showProgress(from, show)

        /** Shows ([show] true) or dismisses the progress of [from] in its own router. */
        fun toggle(from: Controller, show: Boolean) = showProgress(from, show)

        /** Shows ([cancelable] true) or dismisses the progress of [from] in [router]. */
        fun show(from: Controller, router: Router, cancelable: Boolean) =
                showProgressInRouter(from, router, cancelable)

        fun showProgress(from: Controller, router: Router, show: Boolean, fullScreen: Boolean) =
                showProgressInRouter(from, router, show, fullScreen)

        fun showProgressOnOverlay(from: Controller, container: ViewGroup, show: Boolean) =
                showProgressInContainer(from, container, show)
    }
}
