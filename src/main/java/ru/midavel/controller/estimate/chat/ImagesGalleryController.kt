/*
 * Shows a swipeable gallery of the image strings passed through the controller's arguments. Share
 * sends the current page's string to ImageSharePresenter, which answers through showPreview with a
 * Uri that is then offered in a send chooser. The toolbar's navigation button pops this controller
 * from the router.
 */
package ru.midavel.controller.estimate.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import kotlinx.android.parcel.Parcelize
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.core.AppComponent
import ru.midavel.chat.view.PreviewView
import ru.midavel.chat.attachments2.ImageSharePresenter
import ru.midavel.ui.gallery.ImagePagerAdapter
import ru.midavel.util2.addSystemTopPadding

/**
 * Controller for viewing images.
 */
class ImagesGalleryController(
  bundle: Bundle? = null
) : BaseController(bundle),
  PreviewView {

  companion object {
    /**
     * The bundle key must match the one read in imagesState. Otherwise construction fails.
     */
    fun newInstance(images: List<String>): ImagesGalleryController =
      ImagesGalleryController(bundleOf("ImagesGalleryController" to State(images)))
  }

  /**
   * These views are read in onPostViewInflate, so they must be assigned before it runs, or access
   * throws UninitializedPropertyAccessException.
   */
  lateinit var viewPager: ViewPager
  lateinit var toolbar: Toolbar
  lateinit var share: View

  lateinit var presenter: ImageSharePresenter

  /**
   * Read when the controller is built, and requireNotNull throws IllegalArgumentException if the
   * arguments lack the State.
   */
  private val imagesState: State = requireNotNull(args.getParcelable<State>("ImagesGalleryController"))

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
    inflater.inflate(R.layout.controller_images_gallery, container, false)

  override fun injectComponent(controllerComponent: AppComponent) {
    super.injectComponent(controllerComponent)
    // Injects the dependencies of the presenter held in the lateinit field, so that field must be
    // set before this is called.
    controllerComponent.inject(presenter)
  }

  override fun onPostViewCreate(view: View) {
    view.addSystemTopPadding()
  }

  override fun onPostViewInflate(v: View) {
    super.onPostViewInflate(v)
    // The adapter and the share handler use the same list, so the pager's current index picks the
    // matching image string.
    viewPager.adapter = ImagePagerAdapter(imagesState.images)
    toolbar.setNavigationOnClickListener { router.popController(this) }
    share.setOnClickListener {
      presenter.loadImage(imagesState.images[viewPager.currentItem])
    }
  }

  override fun showPreview(uri: Uri) {
    val intent = Intent()
        .setAction(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .setType("image/jpeg")
    // Passing null gives the chooser no custom title. The MIME type is fixed to image/jpeg
    // whatever the Uri contains.
    startActivity(Intent.createChooser(intent, null))
  }

  @Parcelize
  private data class State(val images: List<String>) : Parcelable
}
