/*
 * Shows a dialog whose button and in-text links both pop this controller off its router. After
 * inflation it swallows taps on the root view, hides the keyboard, recolors the URL spans, and
 * then wraps the clickable spans with close.
 */
package ru.midavel.controller

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.util.predicate.hideKeyboard
import ru.midavel.mapping.getCompatColor
import ru.midavel.ui.helpers.text.replaceUrlSpans
import ru.midavel.ui.helpers.text.wrapClickableSpans
import ru.midavel.util2.setOnRippleClickListener as onRippleClick

class TryWebVersionController : BaseController() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.dialog_try_web_version, container, false)
    }

    override fun onPostViewInflate(view: View) {
        // Setting a listener makes the root clickable, so taps on it are consumed instead of
        // reaching views behind the dialog.
        view.setOnClickListener(NoOpClickListener)

        activity.hideKeyboard()

        val textWithLinkView = view.findViewById<TextView>(R.id.text_with_link)!!

        val newText = SpannableString.valueOf(textWithLinkView.text).apply {
            replaceUrlSpans(view.context.getCompatColor(R.color.blue))
        }
        textWithLinkView.text = newText
        textWithLinkView.movementMethod = LinkMovementMethod()

        // Runs on the text set just above, so the recolored spans are kept; close is handed to
        // wrapClickableSpans for the clickable spans.
        val newTextWithoutSpansClicks = SpannableString.valueOf(textWithLinkView.text).apply {
            wrapClickableSpans(::close)
        }
        textWithLinkView.text = newTextWithoutSpansClicks



        view.findViewById<View>(R.id.button)!!
                .onRippleClick { close() }
    }

    /**
     * Pops only this controller and leaves the rest of the router's back stack in place.
     */
    private fun close() {
        router.popController(this)
    }

    private object NoOpClickListener : View.OnClickListener {

        override fun onClick(view: View) = Unit
    }

    companion object {

        fun createInstance() = TryWebVersionController()
    }
}
