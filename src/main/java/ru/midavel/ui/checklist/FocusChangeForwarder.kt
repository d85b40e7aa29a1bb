/*
 * Adapts a (View, Boolean) lambda to View.OnFocusChangeListener, passing each focus change on
 * unchanged.
 */
package ru.midavel.ui.checklist

import android.view.View

class FocusChangeForwarder(private val callback: (View, Boolean) -> Unit) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        callback(view, hasFocus)
    }
}
