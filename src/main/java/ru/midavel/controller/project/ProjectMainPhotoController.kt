/*
 * Full-screen viewer for a single photo given by a URL in the arguments bundle. newInstance stores
 * the URL under KEY_PHOTO_URL. injectComponent injects the presenter and then assigns it that URL,
 * which is read lazily from the bundle. The overridden properties hand the base
 * PhotoViewController this layout's error container, error text and progress views. The toolbar's
 * share item calls presenter.prepareShare, the retry button calls presenter.share, and the
 * navigation icon goes back.
 */
package ru.midavel.controller.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.github.chrisbanes.photoview.PhotoView
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.PhotoViewController
import ru.midavel.core.AppComponent
import ru.midavel.presenter.UrlPresenter
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.view.PhotoView2

class ProjectMainPhotoController(bundle: Bundle) : PhotoViewController<PhotoView2, UrlPresenter>(bundle) {

    //region ================================= FIELDS ========================================================

    @Inject
    override lateinit var presenter: UrlPresenter

    @BindView(R.id.error_text)
    lateinit var errorTextView: TextView
    @BindView(R.id.error_container)
    lateinit var errorContainerView: View
    @BindView(R.id.progress)
    lateinit var progressView: View
    @BindView(R.id.photo)
    override lateinit var photoView: PhotoView
    @BindView(R.id.toolbarView)
    lateinit var toolbarView: Toolbar

    /**
     * Read on first access and then cached. requireNotNull throws if the bundle lacks the key,
     * which happens for a controller built without newInstance.
     */
    private val photoUrl: String by lazy {
        requireNotNull(args.getString(KEY_PHOTO_URL))
    }

    /**
     * These map the base class's message, text and progress slots onto views from this layout.
     */
    override val messageView: View
        get() = errorContainerView
    override val messageText: TextView
        get() = errorTextView
    override val progressIndicator: View
        get() = progressView

    //endregion

    //region ==================================== LIFECYCLE ==========================================

    private fun setupToolbar() {
        // Always inflates the view-only menu. Only action_share has a handler, and any other item
        // is still reported as handled by the true below.
        toolbarView.inflateMenu(R.menu.menu_project_photo_view_only)
        toolbarView.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_share -> presenter.prepareShare()
            }
            true
        }
        // The navigation icon leaves through the base class's navigateBack.
        toolbarView.setNavigationOnClickListener { navigateBack() }
    }

    //endregion

    //region =================================== LIFECYCLE VIEW ======================================
    @OnClick(R.id.retryPhotoLoading)
    fun retry() {
        // The retry button in the layout is routed to presenter.share.
        presenter.share()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_project_main_photo, container, false)
    }

    override fun onPostViewCreate(view: View) {
        view.addSystemTopPadding()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        // Toolbar setup runs after the base class's post-inflate work.
        setupToolbar()
    }

    //endregion

    //region ======================= DI =============================================
    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // Order matters here: the presenter is injected first and then given the URL. This is the
        // first read of photoUrl, so a missing argument fails during injection.
        controllerComponent.inject(presenter)
        presenter.url = photoUrl
    }
    //endregion

    companion object {
        private const val KEY_PHOTO_URL = "project_main_photo_arguments"

        /**
         * Puts the URL into the arguments bundle under the key that photoUrl reads.
         */
        fun newInstance(photoUrl: String): ProjectMainPhotoController {
            val args = Bundle()
            args.putString(KEY_PHOTO_URL, photoUrl)
            return ProjectMainPhotoController(args)
        }
    }
}
