package ru.midavel.mapping

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import c.e.a.c_2
import com.google.android.material.snackbar.Snackbar

fun Context.shortToast(@StringRes stringRes: Int) = Toast.makeText(
	this, stringRes, Toast.LENGTH_SHORT
).show()

fun Context.longToast(@StringRes stringRes: Int) = Toast.makeText(
	this, stringRes, Toast.LENGTH_LONG
).show()

private fun View.showSnackbarText(text: CharSequence, length: Int) =
	Snackbar.make(this, text, length)
		.show()

/**
 * Anchors to the coordinator when one is given, otherwise to this view.
 */
private fun View.showSnackbar(@StringRes stringRes: Int, length: Int, coordLayout: CoordinatorLayout?) =
	Snackbar.make(coordLayout ?: this, stringRes, length)
		.show()

/**
 * When C1() returns null, the toast is skipped without error.
 */
fun c_2.shortToast(@StringRes stringRes: Int) {
	C1()?.shortToast(stringRes)
}

/**
 * When N1() returns null, the snackbar is skipped without error.
 */
fun c_2.shortSnack(text: CharSequence) {
	N1()?.showSnackbarText(text, Snackbar.LENGTH_SHORT)
}

fun View.shortSnack(@StringRes stringRes: Int, coordLayout: CoordinatorLayout? = null) =
	showSnackbar(stringRes, Snackbar.LENGTH_SHORT, coordLayout)
