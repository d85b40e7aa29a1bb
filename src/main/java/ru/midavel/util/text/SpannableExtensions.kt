package ru.midavel.util.text

import android.text.Spanned
import ru.midavel.format.TextUtils

/** Turns the HTML markup of this text (e.g. `<b>`) into styled text; null gives an empty text. */
fun String?.toSpannable(): Spanned = TextUtils.fromHtml(this ?: "")
