/*
 * Starts activities for a result from a Conductor controller. launchCameraForResult asks a camera
 * app to write its picture to a given URI. safeStartActivityForResult checks the intent against
 * the hosting activity first and shows a toast instead when the check fails. The top-level
 * function forwards to the camera extension.
 */
package ru.midavel.util2

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.bluelinelabs.conductor.Controller
import ru.midavel.R
import ru.midavel.mapping.isActivityValid
import ru.midavel.mapping.showShortToast

fun Controller.launchCameraForResult(
    destination: Uri,
    requestCode: Int
) {
    val intent = Intent()
        .setAction(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, destination)

    // On API 21 and below the output URI also goes in as clip data with the write-grant flag, so
    // the grant reaches the camera app on those versions.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
        intent.clipData = ClipData.newRawUri("", destination)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    startActivityForResult(intent, requestCode)
}

fun Controller.safeStartActivityForResult(
    intent: Intent,
    requestCode: Int
) {
    // Does nothing when activity returns null.
    val activity = activity ?: return
    // When isActivityValid returns false, nothing starts and the error_no_activity toast is shown.
    if (activity.isActivityValid(intent)) {
        startActivityForResult(intent, requestCode)
    } else {
        showShortToast(R.string.error_no_activity)
    }
}

/** The same as [Controller.launchCameraForResult], called with the controller first. */
@JvmName("launchCameraForResultOf")
fun launchCameraForResult(controller: Controller, destination: Uri, requestCode: Int) =
    controller.launchCameraForResult(destination, requestCode)
