package ru.midavel.util.predicate

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the system keyboard. Every call accepts null and then does nothing.
 */
object KeyboardUtils {

    /** Hides the keyboard from the activity's focused view (or its window when nothing has focus). */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        inputMethodManager(activity)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard from the view's window. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        inputMethodManager(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The same as [hideKeyboard] for an activity. */
    @JvmStatic
    fun hideKeyboardFor(activity: Activity?) = hideKeyboard(activity)

    /** The same as [hideKeyboard] for an activity. */
    @JvmStatic
    fun closeKeyboard(activity: Activity?) = hideKeyboard(activity)

    /** Focuses the view and shows the keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        inputMethodManager(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}

/** [KeyboardUtils.hideKeyboard] for an activity. */
fun hideKeyboard(activity: Activity?) = KeyboardUtils.hideKeyboard(activity)

/** [KeyboardUtils.hideKeyboard] for a view. */
fun hideKeyboard(view: View?) = KeyboardUtils.hideKeyboard(view)

/** [KeyboardUtils.showKeyboard]. */
fun showKeyboard(view: View?) = KeyboardUtils.showKeyboard(view)
