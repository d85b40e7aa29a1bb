package ru.midavel.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import c.e.a.c_2
import c.e.a.h_2
import c.e.a.i_2
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.ui.animation.FadeDialogAnimator
import ru.midavel.keyboard.input.AnalyticsLogger

/**
 * Shows progress dialog.
 */
class ProgressDialogController(args: Bundle) : BaseController(args) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // Must match the key written by Creator; without it the layout falls back to
        // dialog_progress_dark.
        return when (rArgs.getBoolean("progress_bar", false)) {
            true -> inflater.inflate(R.layout.dialog_progress_bar_dark, container, false)
            else -> inflater.inflate(R.layout.dialog_progress_dark, container, false)
        }
    }

    override fun isCancelable() = true

    override fun onPostViewCreate(view: View) {
        AnalyticsLogger.log(view)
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
                from: c_2,
                show: Boolean
        ) {
            // Behaves like showProgressInRouter with fullScreen set to false.
            showProgressInRouter(from, from.L1(), show)
        }

        @JvmOverloads
        fun showProgressInContainer(
                from: c_2,
                container: ViewGroup,
                show: Boolean,
                fullScreen: Boolean = false
        ) {
            val router = from.a(container)
            router.b(true)

            showProgressInRouter(from, router, show, fullScreen)
        }

        fun showProgressInRouter(
                from: c_2,
                router: h_2,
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
        fun dismissProgress(from: c_2, router: h_2) {
            // Does nothing when no controller is tagged for from.
            val controller = findProgressController(from, router)
            if (controller != null) {
                router.a(controller)
            }
        }

        /**
         * Adds [ProgressDialogController] to this router unless one is already shown for [from].
         */
        fun pushProgress(
                from: c_2,
                router: h_2,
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
            val push = i_2.a(Creator.newInstance(fullScreen))

            // Only the enter animator gets the fade flag; the exit animator uses the default
            // constructor.
            val enterAnimator = FadeDialogAnimator(fade)
            push.b(enterAnimator)

            val exitAnimator = FadeDialogAnimator()
            push.a(exitAnimator)

            val tag = buildTag(from)
            push.a(tag)

            router.a(push)
        }

        fun findProgressController(
                from: c_2,
                router: h_2
        ): c_2? {
            // This builds the same tag as pushProgress, so lookups match the controller that was
            // pushed.
            val tag = buildTag(from)

            return router.b(tag)
        }

        /**
         * Two hosts with equal toString() values would share one tag.
         */
        private fun buildTag(c: c_2) = keyPrefix + c.toString()
    }
}
