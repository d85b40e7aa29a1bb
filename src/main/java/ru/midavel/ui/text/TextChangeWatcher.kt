/*
 * Forwards the whole current text as a String to the listener on every text change; the before and
 * after callbacks do nothing.
 */
package ru.midavel.ui.text

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(
    private val onTextChangeListener: (String) -> Unit
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        onTextChangeListener(s.toString())
    }

}
