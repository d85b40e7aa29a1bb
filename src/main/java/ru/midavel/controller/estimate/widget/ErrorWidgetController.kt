/*
 * Conductor controller that inflates the error widget layout and fills its text view with a fixed
 * unknown-error message, and create takes no arguments.
 */
package ru.midavel.controller.estimate.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.midavel.R

class ErrorWidgetController(arguments: Bundle? = null): com.bluelinelabs.conductor.Controller(arguments) {

    companion object {

        fun create(): ErrorWidgetController {
            return ErrorWidgetController()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_widget_error, container, false)
        // The message never varies, and the !! throws if the inflated layout has no
        // error_text_view.
        view.findViewById<TextView>(R.id.error_text_view)!!.setText(R.string.error_unknown)
        return view
    }
}
