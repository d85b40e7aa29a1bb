/*
 * Context and View extensions that read resources, convert sizes to pixels and launch intents.
 * Most also have top-level twins that take the context as an argument and carry an @JvmName ending
 * in Of. The intent helpers go through isActivityValid, which asks the package manager whether any
 * activity matches. safeStartActivity, sendFile and openAppDetailsSettings (through
 * safeStartActivity) show a short error_no_activity toast instead of starting when nothing
 * matches. @file:JvmName fixes the JVM class name that holds these top-level functions.
 */
@file:JvmName("ContextExtensionsKt")
package ru.midavel.mapping

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toFile
import ru.midavel.R

// Resources

fun Context.getColorInt(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getInt(@IntegerRes intRes: Int): Int = resources.getInteger(intRes)

fun Context.getDrawableByRes(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

fun Context.getFont(@FontRes fontRes: Int): Typeface? = ResourcesCompat.getFont(this, fontRes)

/**
 * Uses the display density: on a density of 2.0, dipToPix(8f) gives 16f. spToPix also applies the
 * user's font scale.
 */
fun Context.dipToPix(dp: Float): Float =
	TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
	)

/**
 * COMPLEX_UNIT_PX returns the value unchanged, so pixToPix(12.5f) is 12.5f on any display.
 */
fun Context.pixToPix(pix: Float): Float =
	TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_PX, pix, resources.displayMetrics
	)

fun Context.spToPix(sp: Float): Float =
	TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics
	)

/**
 * getDimension already returns pixels, and toInt truncates, so 12.9 becomes 12. getDimenPixelInt
 * can differ because getDimensionPixelSize rounds and keeps any non-zero size at least one pixel.
 */
fun Context.getDimenPixInt(@DimenRes dimenRes: Int): Int = getDimenPixFloat(dimenRes).toInt()

fun Context.getDimenPixFloat(@DimenRes dimenRes: Int): Float =
	pixToPix(resources.getDimension(dimenRes))

/**
 * resolveRefs is true, so references are followed. The float getter reads the data as a plain
 * float, which fits dimen items declared as floats rather than as dimensions.
 */
fun Context.getFloatDimen(@DimenRes dimenRes: Int): Float {
	val outVal = TypedValue()
	resources.getValue(dimenRes, outVal, true)
	return outVal.float
}

fun Context.getDimenPixelInt(@DimenRes dimenRes: Int): Int =
	resources.getDimensionPixelSize(dimenRes)

fun Context.getDimenPixelFloat(@DimenRes dimenRes: Int): Float =
	resources.getDimensionPixelSize(dimenRes).toFloat()

fun Context.displayWidth(): Int = resources.displayMetrics.widthPixels

fun Context.isPortrait(): Boolean = resources.configuration.orientation ==
		Configuration.ORIENTATION_PORTRAIT

// View

fun View.dipToPix(dp: Float): Float = context.dipToPix(dp)

@JvmName("dipToPixOf")
fun dipToPix(context: Context, dp: Float): Float = context.dipToPix(dp)

@JvmName("getDrawableByResOf")
fun getDrawableByRes(context: Context, @DrawableRes drawableRes: Int): Drawable? = context.getDrawableByRes(drawableRes)

@JvmName("getDimenPixelIntOf")
fun getDimenPixelInt(context: Context, @DimenRes dimenRes: Int): Int = context.getDimenPixelInt(dimenRes)

@JvmName("displayWidthOf")
fun displayWidth(context: Context): Int = context.displayWidth()

fun View.spToPix(sp: Float): Float = context.spToPix(sp)

@JvmName("spToPixOf")
fun spToPix(context: Context, sp: Float): Float = context.spToPix(sp)

// Intent

fun Context.isActivityValid(intent: Intent): Boolean {
	// A null packageManager, a null list or an empty list all give false, and == true turns the
	// nullable result into a plain Boolean. Flags 0 means no extra filtering of the query.
	return packageManager?.queryIntentActivities(intent, 0)?.isNotEmpty() == true
}

fun Context.copyToClipboard(label: String, textToCopy: CharSequence) {
	val clip = ClipData.newPlainText(label, textToCopy)
	getClipboard().setPrimaryClip(clip)
}

/**
 * When no activity matches, the user sees the error_no_activity toast and startActivity is never
 * reached.
 */
fun Context.safeStartActivity(intent: Intent) {
	if (!isActivityValid(intent)) {
		showShortToast(R.string.error_no_activity)
		return
	}
	startActivity(intent)
}

fun Context.openAppDetailsSettings() {
	val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
	// The package scheme with this app's own package name opens the details screen for this app.
	intent.data = Uri.fromParts("package", packageName, null)
	safeStartActivity(intent)
}

fun Context.openBrowser(url: String) {
	val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
	safeStartActivity(intent)
}

fun Context.getFileProviderUriForFile(fileUriStr: String): Uri? {
	val uri = Uri.parse(fileUriStr)
	// A uri that is not a file one yields null instead of an exception
	val file = runCatching { uri.toFile() }.getOrNull()
	return if (file == null) {
		timber.log.Timber.e("Unable to get file from uri: $fileUriStr")
		null
	} else {
		// The authority string must match a FileProvider declared for the app. FileProvider throws
		// IllegalArgumentException when the file lies outside its configured paths.
		FileProvider.getUriForFile(this, "ru.midavel.fileprovider", file)
	}
}

fun Context.sendFile(fileUriStr: String, mimeType: String) {
	// If the uri cannot be turned into a provider uri, only the log line in
	// getFileProviderUriForFile marks the failure; no toast is shown.
	getFileProviderUriForFile(fileUriStr)?.let { uri ->
		val sendIntent = Intent()
		sendIntent.action = Intent.ACTION_SEND
		// Lets the receiving app read the content uri, which it could not open otherwise.
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
		sendIntent.type = mimeType

		// let is inline, so this return leaves sendFile itself.
		if (!isActivityValid(sendIntent)) {
			showShortToast(R.string.error_no_activity)
			return
		}
		// applicationContext is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start from
		// it. setFlags replaces any flags the chooser intent had, and the chooser has no title.
		applicationContext.startActivity(
			Intent.createChooser(sendIntent, null)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		)
	}
}

fun Context.shareText(text: String, title: String) {
	val sendIntent = Intent(Intent.ACTION_SEND)
		.putExtra(Intent.EXTRA_TEXT, text)
		.setType("text/plain")

	// The validity check runs on the chooser intent, not on the inner send intent as it does in
	// sendFile.
	val chooserIntent = Intent.createChooser(sendIntent, title)
	safeStartActivity(chooserIntent)
}

fun Context.hasPermission(permission: String): Boolean =
	ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Context.getNotificationManager(): NotificationManagerCompat = NotificationManagerCompat.from(this)

fun Context.getClipboard(): ClipboardManager =
	getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

/**
 * [getColorInt] for callers that hand the context in.
 */
@JvmName("getColorIntOf")
fun getColorInt(context: Context, @ColorRes colorRes: Int): Int = context.getColorInt(colorRes)
