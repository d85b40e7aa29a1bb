package ru.midavel.controller

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import ru.midavel.controller.base.BaseController
import ru.midavel.inject.BasePhotoPresenter
import ru.midavel.util2.setVisible
import ru.midavel.view.PhotoView2

/**
 * Implements viewing images abstraction behaviour.
 */
abstract class PhotoViewController<T : PhotoView2, P : BasePhotoPresenter<T>> @JvmOverloads constructor(
    args: Bundle? = null
) : BaseController(args),
    PhotoView2 {

    /**
     * Holds view which displays the photo.
     */
    protected abstract val photoView: PhotoView

    /**
     * Container for [messageText].
     */
    protected abstract val messageView: View

    /**
     * Displays hint message.
     */
    protected abstract val messageText: TextView

    /**
     * Progress view, shown by [showProgress] and hidden by [hideProgress].
     */
    protected abstract val progressIndicator: View

    protected abstract val presenter: P


    /**
     * The container is made visible before the hook runs, so onMessageVisible sees it shown.
     */
    override fun showTitle(name: String) {
        messageView.setVisible(true)
        messageText.text = name

        onMessageVisible()
    }

    /**
     * Does nothing by default; subclasses override it to react once the title is shown.
     */
    protected open fun onMessageVisible() {}

    /**
     * progressIndicator is shown only by showProgress and hidden only here; hideMessage hides
     * messageView and leaves progressIndicator as it is.
     */
    override fun hideProgress() = progressIndicator.setVisible(false)

    override fun showPhoto(photo: Bitmap) = photoView.setImageBitmap(photo)

    override fun hideMessage() = messageView.setVisible(false)

    override fun showProgress() = progressIndicator.setVisible(true)

    /**
     * Wraps an ACTION_SEND intent in a chooser with no title; the MIME type is always image/jpeg,
     * whatever the uri holds.
     */
    override fun showPhotoUri(uri: Uri) = startActivity(
        Intent.createChooser(
            Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .setType("image/jpeg"),
            null
        )
    )


    /**
     * Sets properties for zooming photo.
     */
    private fun configureZoom() {
        // Photos can be zoomed up to 10x.
        photoView.maximumScale = 10f
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        // photoView is used here, so it must be available once the view is inflated.
        configureZoom()
    }

    protected fun refreshPresenter() = presenter.loadPhoto()

    protected fun navigateBack() {
        router.popCurrentController()
    }
}
