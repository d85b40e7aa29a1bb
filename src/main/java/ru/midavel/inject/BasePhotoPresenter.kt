/*
 * Base presenter that loads a photo with Picasso when the view attaches and shows a progress
 * indicator while it loads. On success it keeps the bitmap, so that prepareShare can save it
 * through the repository and hand the resulting URI to the view. On failure it asks the error
 * provider for a message, shows it as the title and then calls an overridable hook. Subclasses
 * supply the URL and the share action. The lateinit dependencies must be set before the view
 * attaches.
 */
package ru.midavel.inject

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.reactivex.rxkotlin.plusAssign

import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.DataRepository
import ru.midavel.view.PhotoView2

import timber.log.Timber

abstract class BasePhotoPresenter<T : PhotoView2> : DestroyAwareController<T>() {
    protected lateinit var projectInteractor: DataRepository
    protected lateinit var schedulersProvider: SchedulersProvider
    protected lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    /**
     * One instance is kept so that onDestroy cancels the same Target that loadPhoto passed to
     * Picasso.
     */
    private val photoLoadCallback = PhotoLoadCallback()
    /**
     * This stays null until the first successful load, and prepareShare does nothing while it is
     * null.
     */
    private var photoBitmap: Bitmap? = null

    override fun onDestroy() {
        super.onDestroy()
        Picasso.get().cancelRequest(photoLoadCallback)
    }

    override fun onAttach() {
        super.onAttach()
        loadPhoto()
    }

    fun loadPhoto() {
        view.hideMessage()
        view.showProgress()
        Picasso.get().load(photoUrl).into(photoLoadCallback)
    }

    protected abstract val photoUrl: String
    protected abstract fun performShare()

    fun prepareShare() {
        photoBitmap?.also {
            val disposable = projectInteractor.saveBitmap(it)
                    .applySchedulers(schedulersProvider)
                    .subscribe(view::showPhotoUri) { Timber.e(it) }
            // Tying the save to the view's disposables drops the result if the view goes away
            // first.
            destroyViewDisposables += disposable
        }
    }

    fun share() {
        performShare()
    }

    private fun showError(e: Throwable) {
        val message = defaultErrorMessageFactory.getErrorMessage(e)
        view.showTitle(message)
        onErrorShown()
    }

    /**
     * Runs after the error title is shown. The default does nothing.
     */
    protected open fun onErrorShown() {}

    inner class PhotoLoadCallback : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

        override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom?) {
            photoBitmap = bitmap
            view.hideProgress()
            view.showPhoto(bitmap)
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            view.hideProgress()
            showError(e)
        }
    }
}
