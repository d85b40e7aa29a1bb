/*
 * View contract for a photo screen that accepts an image as a Uri or as a Bitmap, plus a title and
 * progress and message controls.
 */
package ru.midavel.view

import android.graphics.Bitmap
import android.net.Uri
import com.arellomobile.mvp.MvpView

interface PhotoView2 : MvpView {
    companion object
    fun showPhotoUri(uri: Uri)

    fun showPhoto(bitmap: Bitmap)

    fun hideProgress()

    fun hideMessage()

    fun showProgress()

    fun showTitle(title: String)
}
