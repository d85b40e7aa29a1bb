/*
 * Shows toasts and snackbars from a Context, a View or a Conductor Controller. The Controller
 * versions go through the nullable applicationContext or view, so they do nothing when the
 * controller has no context or no view.
 */
package ru.midavel.mapping

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bluelinelabs.conductor.Controller
import com.google.android.material.snackbar.Snackbar

fun Context.showShortToast(@StringRes stringRes: Int) = Toast.makeText(
	this, stringRes, Toast.LENGTH_SHORT
).show()

fun Context.showLongToast(@StringRes stringRes: Int) = Toast.makeText(
	this, stringRes, Toast.LENGTH_LONG
).show()

private fun View.showSnackbarText(text: CharSequence, length: Int) =
	Snackbar.make(this, text, length)
		.show()

/**
 * When coordLayout is given, it becomes the view the snackbar is made from. Otherwise the view
 * itself is used.
 */
private fun View.showSnackbar(@StringRes stringRes: Int, length: Int, coordLayout: CoordinatorLayout?) =
	Snackbar.make(coordLayout ?: this, stringRes, length)
		.show()

fun Controller.showShortToast(@StringRes stringRes: Int) {
	applicationContext?.showShortToast(stringRes)
}

fun Controller.showShortSnack(text: CharSequence) {
	view?.showSnackbarText(text, Snackbar.LENGTH_SHORT)
}

fun View.showSnack(@StringRes stringRes: Int, coordLayout: CoordinatorLayout? = null) =
	showSnackbar(stringRes, Snackbar.LENGTH_SHORT, coordLayout)
