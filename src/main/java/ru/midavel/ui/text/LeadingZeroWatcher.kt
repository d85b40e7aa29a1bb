package ru.midavel.ui.text

import android.text.Editable
import android.text.TextWatcher

/**
 * Strips leading zeros as the user types; "0012" becomes "12" and "000" becomes "0", while "0" and
 * "0.5" are left unchanged.
 */
class LeadingZeroWatcher : TextWatcher {
    // Guards against re-entry while the text is being replaced below
    private var isUpdating = false
    private val leadingZeroRegex = "^0+(?!\\.|$)".toRegex()

    companion object {}

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // clear() and append() below trigger this callback again from within itself; that inner
        // call must return here.
        if (isUpdating) {
            return
        }
        val text = s.toString()
        isUpdating = true
        // Strip leading zeros, but keep a lone "0" and a "0." decimal prefix
        if (text.startsWith("0") && text != "0" && !text.startsWith("0.")) {
            // The lookahead keeps the final character, so an all-zero string collapses to a single
            // "0".
            val str = text.replace(leadingZeroRegex, "")
            s.clear()
            s.append(str)
        }
        isUpdating = false
    }

}
