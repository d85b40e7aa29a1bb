/*
 * Sets the text from resString when it is given, passing it through TextUtils.format if isFormat
 * is set. Otherwise it uses resId, where -1 leaves the text unchanged.
 */
package ru.midavel.ui.helpers.text

import android.widget.TextView
import ru.midavel.format.TextUtils

object TextViewBinder {
    fun setTextOrRes(textView: TextView, resString: String?, resId: Int, isFormat: Boolean) {
        when {
            resString != null -> if (isFormat) textView.setText(TextUtils.format(resString))
                                 else textView.setText(resString)
            resId != -1 -> textView.setText(resId)
        }
    }
}
