package ru.midavel.util2

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import c.e.a.c_2
import ru.midavel.R
import ru.midavel.mapping.isActivityValid
import ru.midavel.mapping.showShortToast

fun c_2.launchCameraForResult(
    destination: Uri,
    requestCode: Int
) {
    val intent = Intent()
        .setAction(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, destination)

    // On API 21 and below, EXTRA_OUTPUT alone does not give the camera app write access. Attaching
    // the URI as ClipData lets the write-grant flag apply to it.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
        intent.clipData = ClipData.newRawUri("", destination)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    a(intent, requestCode)
}

fun c_2.safeStartActivityForResult(
    intent: Intent,
    requestCode: Int
) {
    // Does nothing when B1() returns null.
    val activity = B1() ?: return
    if (activity.isActivityValid(intent)) {
        a(intent, requestCode)
    } else {
        showShortToast(R.string.error_no_activity)
    }
}
