package ru.midavel.ui.widget

import android.view.View

/**
 * Hands a view's clicks to a Kotlin function.
 */
class ClickListenerAdapter(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = listener(v)
}
