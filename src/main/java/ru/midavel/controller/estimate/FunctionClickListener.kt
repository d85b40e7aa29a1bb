/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes each clicked view to it.
 */
package ru.midavel.controller.estimate

import android.view.View

class FunctionClickListener(private val function: (v: View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        function(v)
    }
}
