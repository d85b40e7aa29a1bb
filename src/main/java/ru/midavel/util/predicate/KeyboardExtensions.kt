package ru.midavel.util.predicate

import android.app.Activity
import android.view.View

/** Hides the keyboard from this activity; nothing for null. */
fun Activity?.hideKeyboard() = KeyboardUtils.hideKeyboard(this)

/** Hides the keyboard from this view's window; nothing for null. */
fun View?.hideKeyboard() = KeyboardUtils.hideKeyboard(this)

/** Focuses this view and shows the keyboard for it; nothing for null. */
fun View?.showKeyboard() = KeyboardUtils.showKeyboard(this)
