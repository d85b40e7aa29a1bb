package ru.midavel.format

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Text checks and HTML markup for the app's texts.
 */
object TextUtils {

    /** True for null and for a text of length 0. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    /** Renders the HTML markup in [html] (e.g. `<b>`) as styled text. */
    @JvmStatic
    fun fromHtml(html: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }

    /** A text with markup, formatted for display: the same as [fromHtml]. */
    @JvmStatic
    fun format(text: String): CharSequence = fromHtml(text)
}
