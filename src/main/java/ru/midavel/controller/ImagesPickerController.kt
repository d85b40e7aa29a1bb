/*
 * Shows a grid of device images and lets the user pick up to a fixed number of them for the target
 * controller. onViewBound sets up the grid, then asks for storage read permission or loads images
 * through the presenter, which hands back items via showImages. Each toggle in the adapter goes
 * through onImagesPickListener, which checks the count against State.maxImagesCount before telling
 * the presenter. showResults closes the picker and passes the chosen images to the target. If
 * permission is refused, a rationale dialog either opens app settings or closes the picker.
 */
package ru.midavel.controller

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bluelinelabs.conductor.Controller
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.data.ImageInfo
import ru.midavel.core.AppComponent
import ru.midavel.inject.ImagePickerPresenter
import ru.midavel.mapping.hasPermission
import ru.midavel.mapping.openAppDetailsSettings
import ru.midavel.mapping.showShortSnack
import ru.midavel.ui.list.images_picker.ImageItem
import ru.midavel.ui.list.images_picker.ImagesAdapter
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.view.SearchView

class ImagesPickerController(
        bundle: Bundle? = null
) : BaseController(bundle), SearchView, AlertDialogController.ButtonListener {

    @Inject lateinit var presenter: ImagePickerPresenter

    /**
     * The adapter reports each toggle to onImagesPickListener; the Boolean it gets back is true
     * only when an add was accepted.
     */
    private val adapter = ImagesAdapter(::onImagesPickListener)
    /**
     * Kept on the controller rather than the view, so it survives view recreation while the
     * controller lives.
     */
    private var firstVisiblePosition: Int = 0
    /**
     * Counts accepted selections: it goes up on each accepted add and down on each removal. It is
     * compared against maxImagesCount.
     */
    private var pickedCount: Int = 0

    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView
    @BindView(R.id.view_toolbar) lateinit var toolbar: View
    @BindView(R.id.toolbar_text_title) lateinit var toolbarTitle: TextView
    @BindView(R.id.toolbar_controls_close) lateinit var toolbarClose: View
    @BindView(R.id.toolbar_controls_check) lateinit var toolbarCheck: View

    /**
     * newInstance is the only code shown that stores State under this key. Building the controller
     * with the default null bundle makes requireNotNull throw at construction.
     */
    private val state = args.getParcelable<State>("ImagesPickerController")
            .let(::requireNotNull)

    // Tracks the first visible item; reapplied to the list in onViewBound.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // This cast relies on the GridLayoutManager installed in onViewBound. Any other layout
            // manager would throw here.
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        }
    }

    /**
     * Request code 101 is matched in onRequestPermissionsResult. Nothing happens while the
     * controller has no activity.
     */
    private fun requestStoragePermission() {
        activity?.let { activity ->
            if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                presenter.loadImages(activity)
            } else {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        101)
            }
        }
    }

    override fun showQuery(title: String) {
        toolbarTitle.text = title
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(view.context,
                view.resources.getInteger(R.integer.images_picker_controller_span_count))
        recyclerView.setHasFixedSize(true)

        recyclerView.addOnScrollListener(scrollListener)
        // Restores the position saved by scrollListener, so a rebuilt view does not jump back to
        // the top.
        recyclerView.scrollToPosition(firstVisiblePosition)

        toolbarClose.setOnRippleClickListener { router.popController(this) }
        toolbarCheck.setOnRippleClickListener(presenter::showSelectedImages)

        // Runs on every view bind, so images load again (or permission is asked again) each time
        // the view is recreated.
        requestStoragePermission()
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        recyclerView.addSystemBottomPadding()
    }

    override fun onPostViewInflate(v: View) {
        showQuery(v.context.getString(R.string.image_picker_title))
    }

    override fun showImages(images: List<ImageItem>) {
        adapter.submitList(images)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // presenter is read here, so it must already be assigned when super.injectComponent
        // returns. Otherwise the lateinit access throws.
        controllerComponent.inject(presenter)
    }

    interface ImagesPickedListener {
        fun onImagesPicked(images: List<ImageInfo>)
    }

    override fun showResults(uris: List<ImageInfo>) {
        // The picker is popped before the target is notified. A target that is not an
        // ImagesPickedListener gets nothing.
        router.popCurrentController()
        (targetController as? ImagesPickedListener)?.onImagesPicked(uris)
    }

    /**
     * Any load failure just closes the picker, with no message shown.
     */
    override fun showLoadError(throwable: Throwable) {
        router.popCurrentController()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        // grantResults lines up with permissions by index, so the storage entry is found by
        // position instead of assumed to be first.
        val storagePermissionIndex = permissions.indexOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (requestCode == 101 &&
                storagePermissionIndex != -1) {
            // getOrNull covers an empty grantResults, which Android delivers when the request is
            // interrupted. That case is treated as a denial.
            if (grantResults.getOrNull(storagePermissionIndex) == PackageManager.PERMISSION_GRANTED) {
                presenter.loadImages(controllerComponent2.context)
            } else {
                // Code 102 ties this dialog to the matching branch in onButtonClicked.
                val dialogParams = AlertDialogController.DialogConfig(
                        102,
                        titleRes = R.string.image_picker_permission_rationale_dialog_title,
                        messageRes = R.string.image_picker_permission_rationale_dialog_message,
                        negativeRes = R.string.cancel,
                        positiveRes = R.string.permissions_app
                )

                AlertDialogController.show(this, router, dialogParams)
            }
        }
    }

    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        // The dialog is dismissed before branching, whatever the request code.
        AlertDialogController.dismiss(router, requestCode)

        when (requestCode) {
            102 -> {
                if (whichButton.isPositive) {
                    // The picker stays open while settings are shown.
                    activity?.openAppDetailsSettings()
                } else {
                    router.popCurrentController()
                }
            }
        }
    }

    /**
     * Example with maxImagesCount 3: at pickedCount 3, an add shows a snackbar and returns false
     * without calling the presenter. At pickedCount 2, the image is selected, the count becomes 3
     * and true is returned. A removal always decrements and returns false.
     */
    private fun onImagesPickListener(imageInfo: ImageInfo, add: Boolean): Boolean {
        return when (add) {
            true -> when (pickedCount == state.maxImagesCount) {
                true -> {
                    resources?.getString(R.string.image_picker_max_images_picked,
                            state.maxImagesCount)?.let { message ->
                        showShortSnack(message)
                    }
                    false
                }
                false -> {
                    presenter.onImageSelected(imageInfo)
                    pickedCount++
                    true
                }
            }
            false -> {
                presenter.onImageDeselected(imageInfo)
                pickedCount--
                false
            }
        }
    }

    /**
     * State is the only argument stored in the bundle.
     */
    @Parcelize
    private data class State(val maxImagesCount: Int) : Parcelable

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_image_picker,
                container, false)
    }

    companion object Factory {

        /**
         * The bounds require the target to be both a Controller and an ImagesPickedListener. So,
         * for controllers built here, the cast in showResults finds the listener.
         */
        fun <T> newInstance(maxImagesCount: Int, targetController: T): ImagesPickerController
                where T : Controller, T : ImagesPickedListener {
            val bundle = bundleOf(
                    "ImagesPickerController" to State(maxImagesCount)
            )
            return ImagesPickerController(bundle).apply {
                setTargetController(targetController)
            }
        }
    }
}
