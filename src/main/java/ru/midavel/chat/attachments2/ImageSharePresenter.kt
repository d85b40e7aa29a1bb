/*
 * Loads an image by url with Picasso and, once the bitmap arrives, saves it to a temporary uri
 * through the image store and passes it to the view as a preview. Load failures are silently
 * ignored. The temporary image is deleted when the presenter is destroyed.
 */
package ru.midavel.chat.attachments2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.chat.view.PreviewView
import ru.midavel.util2.TempImageCache
import ru.midavel.n.imaging.ImageFileStore
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import timber.log.Timber

class ImageSharePresenter : DestroyAwareController<PreviewView>() {

    @Inject
    lateinit var imageManager: ImageFileStore
    @Inject
    lateinit var schedulersProvider: SchedulersProvider
    @Inject
    lateinit var tmpFilesManager: TempImageCache

    /**
     * Kept in a field because Picasso holds only a weak reference to its target; a local object
     * could be collected before the load finishes.
     */
    private val picassoTarget = object : Target {

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            saveAndShare(bitmap)
        }

        override fun onPrepareLoad(drawable: Drawable?) {}

        override fun onBitmapFailed(e: Exception, drawable: Drawable?) {}

    }

    fun loadImage(url: String) {
        Picasso.get()
                .load(url)
                .into(picassoTarget)
    }

    override fun onDestroy() {
        // Guarded because onDestroy may run before injection has filled the field.
        if (::tmpFilesManager.isInitialized) tmpFilesManager.deleteTempImage()
        super.onDestroy()
    }

    private fun saveAndShare(bitmap: Bitmap) {
        destroyViewDisposables += imageManager.saveToTempUri(bitmap)
                .applySchedulers(schedulersProvider)
                .subscribe(
                        view::showPreview,
                        Timber::e
                )
    }

}
