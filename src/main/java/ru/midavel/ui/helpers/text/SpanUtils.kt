/*
 * Rewrites spans in place and returns the same Spannable. URL spans get a custom color and no
 * underline, and clickable spans are wrapped so they also call a listener.
 */
package ru.midavel.ui.helpers.text

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

fun Spannable.replaceUrlSpans(color: Int): Spannable {
    // Collect spanned URIs
    val spans = getSpans(0, length, URLSpan::class.java)
    // Ranges must be read now, because getSpanStart and getSpanEnd return -1 once a span is
    // removed.
    val spansInfo = spans.map { SpanInfo(getSpanStart(it), getSpanEnd(it), ColoredUrlSpan(it.url, color)) }

    // Remove existing spans
    getSpans(0, length, Any::class.java)?.forEach { this.removeSpan(it) }

    // Set new spans with custom color
    spansInfo.forEach { this.setSpan(it.span, it.start, it.end, 0) }
    // Spans of every type were removed above, so only the recolored links remain.
    return this
}

fun Spannable.wrapClickableSpans(listener: () -> Unit): Spannable {
    val spans = getSpans(0, length, ClickableSpan::class.java)
    // The loop runs over a snapshot array, so new wrappers are not wrapped again in this call.
    // Calling this twice fires the listener twice per click.
    spans.forEach { span ->
        val newSpan = ClickableSpanWrapper {
            span.onClick(it)
            listener()
        }
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        removeSpan(span)
        setSpan(newSpan, start, end, 0)
    }
    return this
}

private class ClickableSpanWrapper(private val onClickListener: (View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClickListener(widget)
    }
}

private data class SpanInfo(val start: Int, val end: Int, val span: Any)

private class ColoredUrlSpan(src: String, private val color: Int) : URLSpan(src) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        // Remove underline and set font color
        ds.isUnderlineText = false
        ds.color = color
    }
}
