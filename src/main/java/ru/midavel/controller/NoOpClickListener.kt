/*
 * Singleton click listener that swallows clicks without doing anything.
 */
package ru.midavel.controller

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // Do nothing
    }
}
