/*
 * Shows one project's details screen as a Conductor controller: a grid RecyclerView fed by
 * ProjectDetailsPresenter, plus dialogs and pushed controllers for photos, estimates, the map, the
 * address and payments. The presenter calls back through the MapPinView methods to set items,
 * toggle progress, show or clear the zero-data overlay and raise error dialogs, and user actions
 * are forwarded back to the presenter. Results return through listener interfaces and through
 * permission and activity callbacks, each told apart by a request code from the companion. A photo
 * upload spans several calls: photos are staged on the presenter from the camera or the picker, a
 * comment dialog follows, and only its positive result starts the upload. selectedAddress carries
 * the last address text between the address dialog, the not-found dialog and address resolution.
 */
package ru.midavel.controller.project

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.RouterTransaction

import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.base.PermissionDialogs
import ru.midavel.ui.dialog.DialogResult
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.AlertDialogWithEditText
import ru.midavel.controller.EditDialogController
import ru.midavel.controller.ImagesPickerController
import ru.midavel.controller.ZeroDataController
import ru.midavel.controller.consolidated_payments.ConsolidatedCustomerPaymentsController
import ru.midavel.controller.estimate.EstimateController
import ru.midavel.controller.estimate.EstimateCreationDialogController
import ru.midavel.controller.payment.CustomerPaymentAddController
import ru.midavel.core.AppComponent
import ru.midavel.data.ImageInfo
import ru.midavel.project.ProjectPhoto
import ru.midavel.mapping.getDimenPixelInt
import ru.midavel.mapping.hasPermission
import ru.midavel.mapping.isPortrait
import ru.midavel.mapping.openAppDetailsSettings
import ru.midavel.mapping.safeStartActivity
import ru.midavel.mapping.showShortToast
import ru.midavel.presenter.ProjectDetailsPresenter
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.ui.helpers.maps.MapApp
import ru.midavel.ui.project.details.ProjectDetailsAdapter
import ru.midavel.ui.project.details.decoration.ProjectDetailsDecoration
import ru.midavel.ui.list.project.holder.ProjectMapViewHolder
import ru.midavel.ui.project.details.item.ProjectMapItem as MapItem
import ru.midavel.ui.project.details.item.ProjectPaymentsButtonItem
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.launchCameraForResult
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.util2.setVisible
import ru.midavel.view.map.MapPinView

import java.util.Date

class ProjectDetailsController(bundle: Bundle? = null) : BaseController(bundle),
        MapPinView,
        ZeroDataController.Refreshable,
        AlertDialogController.ButtonListener,
        AlertDialogWithEditText.ResultListener,
        ProjectPhotoController.PhotoEditListener,
        ProjectMapController.ResultListener,
        EditDialogController.ResultListener,
        ImagesPickerController.ImagesPickedListener {

    /**
     * Request codes route results from dialogs, permissions and the camera back to the right
     * branch, so each must stay distinct within this controller. REQUEST_CAMERA_PERMISSION tags
     * the runtime permission request, while REQUEST_PERMISSION_CAMERA tags the follow-up dialog
     * that offers app settings.
     */
    companion object {
        private const val ARGUMENTS = "project_details_arguments"
        private const val REQUEST_TAKE_PHOTO = 101
        private const val REQUEST_CAMERA_PERMISSION = 105
        private const val REQUEST_PROJECT_PHOTO_COMMENT = 103
        private const val REQUEST_PROJECT_MAP_ADDRESS = 107
        private const val REQUEST_UPLOAD_RETRY = 104
        /**
         * Maximum number of images the picker lets the user select for one upload.
         */
        private const val LIMIT_PER_ONE_UPLOAD = 10
        private const val REQUEST_OPEN_SETTINGS = 109
        private const val REQUEST_PERMISSION_CAMERA = 106
        private const val REQUEST_PERMISSION_LOCATION = 108

        /**
         * Stores the summary under ARGUMENTS, the key getDetailsArguments reads back; a controller
         * built without it fails on the first argument read.
         */
        fun create(arguments: ProjectSummary): ProjectDetailsController {
            val bundle = Bundle()
            bundle.putParcelable(ARGUMENTS, arguments)
            return ProjectDetailsController(bundle)
        }
    }

    lateinit var toolbar: View
    lateinit var toolbarBack: View
    lateinit var toolbarTitle: TextView

    lateinit var recyclerView: RecyclerView
    lateinit var overlayContainer: ViewGroup
    lateinit var progressView: View

    /**
     * Keeps the most recent chooser dialog (photo source or route app) so onPreViewDestroy can
     * dismiss it, rather than leave it outliving the view it was built from.
     */
    private var alertDialog: AlertDialog? = null

    lateinit var projectDetailsPresenter: ProjectDetailsPresenter

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_project_details, container, false)
    }

    /**
     * Stateless singleton shared by every instance; it frees a map holder's map as soon as its
     * view is recycled, so a reused holder does not keep the old map.
     */
    private object ProjectMapRecycler : RecyclerView.RecyclerListener {
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            if (holder is ProjectMapViewHolder) {
                holder.clearMap()
            }
        }
    }

    /**
     * Adds system-inset padding, so the toolbar clears the status bar and the list's last items
     * clear the navigation bar.
     */
    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        recyclerView.addSystemBottomPadding()
    }

    override fun onPreViewDestroy(view: View) {
        super.onPreViewDestroy(view)
        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        // The toolbar and grid are set up here, before any presenter callback such as showPinItems
        // casts recyclerView.adapter.
        setupToolbar()
        setupPhotosGrid(v)
    }

    private fun setupPhotosGrid(view: View) {
        // Each adapter callback either pushes a controller, opens a dialog or calls the presenter.
        // Only the address-add click also records the address in selectedAddress before opening
        // the edit dialog.
        val adapter = ProjectDetailsAdapter(
                onSubHeaderIconClickListener = { showPhotoSourceChooser() },
                onPhotoClickListener = { openProjectPhoto(it.photo) },
                onEstimateClickListener = { estimate ->
                    projectDetailsPresenter.loadGlobalEstimate(estimate.estimateId)
                    router.pushController(
                            RouterTransaction.with(EstimateController())
                                    .apply {
                                        slideAnimation(true)
                                    }
                    )
                },
                onEstimateAddClickListener = { showEstimateCreation() },
                onProjectMainPhotoClickListener = { openMainPhoto(it) },
                onMapClickListener = { openProjectMap(it) },
                onRouteClickListener = { latitude, longitude ->
                    showRouteChooser(latitude, longitude)
                },
                onAddressAddClickListener = {
                    selectedAddress = it
                    openAddAddressDialog(it)
                },
                onPaymentsButtonClickListener = { handleProjectAction(it) }
        )
        // Column count: 2 in portrait, 3 in landscape. Items that do not match any listed view
        // type span every column.
        val spanCount = if (view.context.isPortrait()) 2 else 3
        recyclerView.apply {

            layoutManager = GridLayoutManager(context, spanCount).apply {
                // Worked example in portrait (spanCount 2): a route item takes 2 columns, so a
                // full row; a photo takes 1, giving two photos per row. In landscape (spanCount 3)
                // a route item takes 2 of 3 columns and three photos fit on a row. Any view type
                // not listed falls to spanCount and fills a whole row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The first when returns early for the route, add-address and main-photo
                        // types. Only when none of them match does the second when decide.
                        when (adapter.getItemViewType(position)) {
                            R.layout.item_project_details_route -> return 2
                            R.layout.item_project_details_add_address -> return 1
                            R.layout.item_project_details_main_photo -> return 1
                        }

                        return when (adapter.getItemViewType(position)) {
                            R.layout.item_project_details_map -> 1
                            R.layout.item_project_details_photo -> 1
                            R.layout.item_project_details_payments -> 1
                            else -> spanCount
                        }
                    }
                }
            }

            this.adapter = adapter
            // Lets ProjectMapRecycler release map views as they leave the screen.
            setRecyclerListener(ProjectMapRecycler)
            // The decoration receives the list width, the adapter, the column count and two
            // margins read from dimension resources. It is added first, which is why
            // updateRouteItem looks for it at index 0.
            addItemDecoration(
                    ProjectDetailsDecoration(
                            recyclerView.width,
                            adapter,
                            spanCount,
                            recyclerView.context.getDimenPixelInt(R.dimen.project_details_item_margin),
                            recyclerView.context.getDimenPixelInt(R.dimen.global_horizontal_margin)
                    )
            )
        }

        // Any insert, remove or move changes item positions. The decoration is told the lowest
        // affected position: for a move from 7 to 3 that is 3.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                updateRouteItem(minOf(fromPosition, toPosition))
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updateRouteItem(position = positionStart)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updateRouteItem(position = positionStart)
            }
        })
    }

    /**
     * Does nothing until the decoration has been added. Only a ProjectDetailsDecoration at index 0
     * is updated.
     */
    private fun updateRouteItem(position: Int) {
        if (recyclerView.itemDecorationCount == 0) return
        (recyclerView.getItemDecorationAt(0) as? ProjectDetailsDecoration)?.updateLayoutPositions(position)
    }

    /**
     * Shows the given message in an error dialog with Retry and Close. Retry returns through
     * onButtonClicked with REQUEST_UPLOAD_RETRY and calls retryUpload.
     */
    override fun setPinLabel(value: String) {

        AlertDialogController.show(
                this,
                router,
                AlertDialogController.DialogConfig(
                        requestCode = REQUEST_UPLOAD_RETRY,
                        titleRes = R.string.default_error_text,
                        message = value,
                        positiveRes = R.string.retry,
                        negativeRes = R.string.close
                )
        )
    }

    /**
     * The cast holds only once setupPhotosGrid has installed a ProjectDetailsAdapter.
     */
    override fun showPinItems(items: List<AdapterItem>) {
        (recyclerView.adapter as ProjectDetailsAdapter).setItems(items)
    }

    override fun showZeroData(config: ZeroDataController.Config) {
        showZeroData2(config)
    }

    /**
     * Hides the progress view; unfocusPin is the call that shows it again.
     */
    override fun clearPins() {
        progressView.setVisible(false)
    }

    /**
     * Request code -1 with only a negative button. When it is pressed, onButtonClicked dismisses
     * the dialog and then matches no branch.
     */
    override fun refreshPins() {
        AlertDialogController.show(
                this,
                router,
                AlertDialogController.DialogConfig(
                        requestCode = -1,
                        titleRes = R.string.error_title,
                        messageRes = R.string.error_unknown,
                        negativeRes = R.string.ok
                )
        )
    }

    override fun hidePins() {
        AlertDialogController.show(
                this,
                router,
                AlertDialogController.DialogConfig(
                        requestCode = -1,
                        titleRes = R.string.error_title,
                        messageRes = R.string.error_location_is_not_available,
                        negativeRes = R.string.ok
                )
        )
    }

    /**
     * Pops the zero-data overlay if one is showing.
     */
    override fun focusPin() {
        clearZeroDataOverlay()
    }

    override fun unfocusPin() {
        progressView.setVisible(true)
    }

    /**
     * Called from the zero-data overlay's refresh action; reloads the whole project details.
     */
    override fun onRefresh() {
        projectDetailsPresenter.loadProjectDetails()
    }

    /**
     * Without an activity the request is dropped silently. If the permission is missing, the
     * outcome arrives in onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION, which calls
     * takePhoto when granted.
     */
    private fun checkCameraPermission() {
        val context = activity ?: return
        if (context.hasPermission(Manifest.permission.CAMERA)) {
            takePhoto()
        } else {
            requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_CAMERA_PERMISSION
            )
        }
    }

    /**
     * Needs a temporary file URI from the presenter and returns silently without one. The
     * single-photo list is staged before the camera starts, so after RESULT_OK the comment dialog
     * and upload operate on that file. handleCameraResult clears it on any other result.
     */
    private fun takePhoto() {
        val tmpFileUri = projectDetailsPresenter.tmpFileUri ?: return
        projectDetailsPresenter.photos = listOf(ImageInfo(tmpFileUri, Date()))
        launchCameraForResult(
                this@ProjectDetailsController,
                tmpFileUri,
                REQUEST_TAKE_PHOTO
        )
    }

    private fun checkLocationPermission() {
        val context = activity ?: return
        if (context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationUpdates()
        } else {
            requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_PERMISSION_LOCATION
            )
        }
    }

    /**
     * Despite its name it only asks the presenter to resolve selectedAddress. It runs after the
     * location permission is known to be granted.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        projectDetailsPresenter.resolveAddress(selectedAddress)
    }

    /**
     * The title comes from the launch arguments, and back pops this controller.
     */
    private fun setupToolbar() {
        toolbarTitle.text = getDetailsArguments().projectName
        toolbarBack.setOnRippleClickListener {
            router.popController(this@ProjectDetailsController)
        }
    }

    /**
     * Needs an attached view, otherwise it returns silently. The camera entry is offered only when
     * the device reports a camera feature.
     */
    private fun showPhotoSourceChooser() {
        val context = view?.context ?: return

        val sources = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            listOf(
                    R.string.project_photo_source_camera,
                    R.string.project_photo_source_files
            )
        } else {
            listOf(R.string.project_photo_source_files)
        }
        // Labels are built from the same list of resource ids, so a click index maps back to an id
        // through sources. Without a camera, sources has one entry, so which 0 means files.
        val items = sources.map(context::getString)

        val listAdapter = ArrayAdapter<String>(
                context,
                R.layout.item_alert_dialog_chooser,
                items
        )

        AlertDialog.Builder(context).apply {
            setAdapter(listAdapter) { _, which ->
                when (sources[which]) {
                    R.string.project_photo_source_camera -> {
                        checkCameraPermission()
                    }
                    R.string.project_photo_source_files -> {
                        openImagesPicker()
                    }
                }
            }

            setTitle(R.string.project_photo_source_chooser_dialog_title)
        }.create()
                .also {
                    // Stored before showing, so onPreViewDestroy can dismiss it.
                    alertDialog = it
                }
                .show()
    }

    /**
     * Pushes the picker with this controller as listener, capped at LIMIT_PER_ONE_UPLOAD images;
     * the selection returns through onImagesPicked.
     */
    private fun openImagesPicker() {
        RouterTransaction
                .with(
                        ImagesPickerController.newInstance(
                                LIMIT_PER_ONE_UPLOAD,
                                this@ProjectDetailsController
                        )
                )
                .apply {
                    editTransition()
                }
                .let(router::pushController)
    }

    /**
     * An empty selection changes nothing on the presenter and opens no comment dialog.
     */
    override fun onImagesPicked(images: List<ImageInfo>) {
        if (images.isEmpty()) return
        projectDetailsPresenter.photos = images
        showPhotoCommentDialog()
    }

    /**
     * Shared end of both photo paths, camera and picker. The user's answer arrives in the
     * text-result onResult, which uploads only on the positive button.
     */
    private fun showPhotoCommentDialog() {
        val context = view?.context ?: return

        AlertDialogWithEditText.show(
                this,
                router,
                AlertDialogWithEditText.Config(
                        requestCode = REQUEST_PROJECT_PHOTO_COMMENT,
                        title = context.getString(R.string.project_photo_comment_dialog_title),
                        message = "",
                        editTextHint = "",
                        positiveButtonText = context.getString(R.string.project_photo_new_comment_dialog_positive_button),
                        negativeButtonText = null
                )
        )
    }

    /**
     * The request code is not inspected, because the photo comment dialog is the only
     * AlertDialogWithEditText this controller opens. The dialog is dismissed first on every
     * result. Only the positive button stores the comment and uploads the staged photos; any other
     * result leaves them staged.
     */
    override fun onResult(
            requestCode: Int,
            result: DialogResult,
            text: CharSequence
    ) {
        AlertDialogWithEditText.dismiss(router)
        when (result) {
            DialogResult.POSITIVE_BUTTON_CLICKED -> {
                projectDetailsPresenter.photoComment = text.toString()
                projectDetailsPresenter.uploadPendingPhotos()
            }
            else -> Unit
        }
    }

    /**
     * Editing is allowed only when the presenter's project location is editable. The
     * "project_photo" tag lets handleBack find this screen, and edits come back through
     * onPhotoUpdated and onPhotoDeleted.
     */
    private fun openProjectPhoto(photo: ProjectPhoto) {
        RouterTransaction
                .with(
                        ProjectPhotoController.newInstance(
                                ProjectPhotoArguments(
                                        projectId = getDetailsArguments().projectId,
                                        photo = photo,
                                        canEditPhoto = projectDetailsPresenter.projectLocation.editable
                                ),
                                this
                        )
                )
                .apply {
                    tag("project_photo")
                    editTransition()
                }
                .let(router::pushController)
    }

    override fun onPhotoUpdated(
            photoId: Long,
            comment: String
    ) {
        projectDetailsPresenter.updatePhotoComment(photoId, comment)
    }

    override fun onPhotoDeleted(photoId: Long) {
        projectDetailsPresenter.removePhoto(photoId)
    }

    /**
     * Returns true only when a "project_photo" controller was found and popped; otherwise false,
     * so this controller does not consume the back press. The main-photo tag is not checked here.
     */
    override fun handleBack(): Boolean {
        return router.getControllerWithTag("project_photo")?.also {
            router.popController(it)
        } != null
    }

    private fun openMainPhoto(url: String) {
        with(router) {
            pushController(
                    RouterTransaction.with(ProjectMainPhotoController.newInstance(url))
                            .apply {
                                tag("project_main_photo")
                                editTransition()
                            }
            )
        }
    }

    private fun openAddPayment() {
        with(router) {
            pushController(
                    RouterTransaction.with(
                            CustomerPaymentAddController.create()
                    )
                            .apply { editTransition() }
            )
        }
    }

    /**
     * Setting this controller as target lets ProjectMapController report a chosen address through
     * onAddressPicked.
     */
    private fun openProjectMap(item: MapItem) {
        RouterTransaction
                .with(
                        ProjectMapController.create(
                                getDetailsArguments().projectId,
                                item.address,
                                item.latitude,
                                item.longitude,
                                item.isEditable
                        ).apply {
                            setTargetController(this@ProjectDetailsController)
                        }
                )
                .apply {
                    slideAnimation()
                }
                .let(router::pushController)
    }

    /**
     * ADD_PAYMENT opens payment entry and CHECK_PAYMENTS goes through the presenter. Any other
     * button type is ignored.
     */
    private fun handleProjectAction(actionType: ProjectPaymentsButtonItem.ButtonType) {
        when (actionType) {
            ProjectPaymentsButtonItem.ButtonType.ADD_PAYMENT -> openAddPayment()
            ProjectPaymentsButtonItem.ButtonType.CHECK_PAYMENTS -> projectDetailsPresenter.showProjectLocation()
            else -> Unit
        }
    }

    private fun showEstimateCreation() {
        RouterTransaction
                .with(EstimateCreationDialogController.create(getDetailsArguments().projectId))
                .apply { fadeInAnimation(false) }
                .let(router::pushController)
    }

    /**
     * Needs an activity. With no installed map app it shows a toast and opens no dialog. The
     * chosen app's intent is launched through safeStartActivity, and the dialog is kept in
     * alertDialog like the photo source chooser.
     */
    private fun showRouteChooser(
            latitude: Double,
            longitude: Double
    ) {
        val context = activity ?: return

        val mapApps: List<MapApp> = MapApp.installedApps(context, latitude, longitude)
        if (mapApps.isEmpty()) {
            showShortToast(R.string.error_no_activity)
            return
        }

        ArrayAdapter(context, R.layout.item_alert_dialog_chooser, mapApps).let { chooserAdapter ->
            AlertDialog.Builder(context)
                    .setAdapter(chooserAdapter) { _, which ->
                        chooserAdapter.getItem(which)?.let { context.safeStartActivity(it.intent) }
                    }
                    .setTitle(R.string.project_map_create_route_dialog_title)
                    .create()
        }.also {
            alertDialog = it
        }.show()
    }

    /**
     * The overlay lives in a child router on overlayContainer, and setRoot replaces whatever
     * overlay was there. setPopsLastView(true) lets clearZeroDataOverlay pop the root and remove
     * its view too.
     */
    private fun showZeroData2(zeroDataConfig: ZeroDataController.Config) {
        RouterTransaction
                .with(ZeroDataController.newInstance(zeroDataConfig, true))
                .apply {
                    tag("zero_data")
                    fadeInAnimation()
                }.also {
                    getChildRouter(overlayContainer)
                            .apply { setPopsLastView(true); setRoot(it) }
                }
    }

    private fun clearZeroDataOverlay() {
        getChildRouter(overlayContainer)
                .run { getControllerWithTag("zero_data")?.let { popController(it) } }
    }

    /**
     * Last address text entered or tapped. It is read by requestLocationUpdates and reused to
     * prefill the dialog when the not-found dialog's negative button is pressed. It starts empty.
     */
    private var selectedAddress: String = ""

    /**
     * Address chosen on the map screen, stored on the project through the presenter.
     */
    override fun onAddressPicked(address: String, latitude: Double, longitude: Double) {
        projectDetailsPresenter.setProjectLocation(address, latitude, longitude)
    }

    /**
     * Opens the consolidated payments screen for this project. The project id is converted to Int
     * for that controller, and the flag is passed through unchanged.
     */
    override fun setPinVisible(visible: Boolean) {
        val controller = ConsolidatedCustomerPaymentsController.create(
                getDetailsArguments().projectId.toInt(),
                getDetailsArguments().projectName,
                visible
        )
        router.let {
            it.pushController(
                    RouterTransaction.with(controller)
                            .apply { slideAnimation() }
            )
        }
    }

    /**
     * Needs an activity. The edit field is prefilled with the given address, and the result
     * returns through the EditResult onResult.
     */
    private fun openAddAddressDialog(address: String) {
        val context = activity ?: return
        val params = EditDialogController.EditMode.TextMode(
                enteredText = address,
                editTextHint = context.getString(R.string.project_map_address)
        )
        EditDialogController.show(
                EditDialogController.Config(
                        requestId = -1,
                        title = context.getString(R.string.project_map_add_address_dialog_title),
                        message = context.getString(R.string.project_map_type_address_message),
                        editTextConfig = params,
                        negativeButtonText = context.getString(R.string.cancel),
                        positiveButtonText = context.getString(R.string.ready)
                ),
                this@ProjectDetailsController
        ).let { controller ->
            router.pushController(
                    RouterTransaction.with(controller)
                            .apply { fadeInAnimation(false) }
            )
        }
    }

    /**
     * Positive ("again") checks the location permission and resolves selectedAddress. Negative
     * reopens the address dialog with the same text, through REQUEST_PROJECT_MAP_ADDRESS.
     */
    override fun showPins() {
        val params = AlertDialogController.DialogConfig(
                requestCode = REQUEST_PROJECT_MAP_ADDRESS,
                titleRes = R.string.project_map_address_not_found_dialog_title,
                messageRes = R.string.project_map_address_not_found_dialog_message,
                positiveRes = R.string.again,
                negativeRes = R.string.good
        )
        AlertDialogController.show(
                this,
                router,
                params
        )
    }

    /**
     * Its positive button opens the app's system settings through the REQUEST_OPEN_SETTINGS branch
     * of onButtonClicked.
     */
    private fun showLocationPermissionDenied() {
        val params = AlertDialogController.DialogConfig(
                requestCode = REQUEST_OPEN_SETTINGS,
                titleRes = R.string.error_access,
                messageRes = R.string.project_map_location_permission_rationale_message,
                positiveRes = R.string.permissions_app,
                negativeRes = R.string.cancel
        )
        AlertDialogController.show(
                this,
                router,
                params
        )
    }

    /**
     * Only text results are handled, and only while an activity is attached. selectedAddress is
     * updated first, so a later not-found dialog can reopen with what the user typed.
     */
    override fun onResult(
            requestCode: Int,
            button: EditDialogController.EditResult,
            data: Bundle?
    ) {
        activity?.let {
            if (button is EditDialogController.EditResult.TextResult) {
                selectedAddress = button.enteredText
                projectDetailsPresenter.setAddressFromText(it, button.enteredText)
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // If the expected permission is absent from the array, indexOf gives -1 and getOrNull
        // gives null. That counts as not granted, as does an empty result array from a cancelled
        // request.
        when (requestCode) {
            REQUEST_CAMERA_PERMISSION -> {
                val permissionIndex = permissions.indexOf(Manifest.permission.CAMERA)
                val permissionResult = grantResults.getOrNull(permissionIndex)
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    // A denied camera permission leads to a dialog whose positive button opens app
                    // settings, through REQUEST_PERMISSION_CAMERA.
                    PermissionDialogs.showCameraPermissionDialog(
                            this,
                            REQUEST_PERMISSION_CAMERA
                        )
                } else {
                    takePhoto()
                }
            }
            REQUEST_PERMISSION_LOCATION -> {
                val permissionIndex = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
                val permissionResult = grantResults.getOrNull(permissionIndex)
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    showLocationPermissionDenied()
                } else {
                    requestLocationUpdates()
                }
            }
        }
    }

    override fun onButtonClicked(
            requestCode: Int,
            whichButton: AlertDialogController.ButtonType
    ) {
        // Every dialog is dismissed before its request code is examined. Codes such as -1 match no
        // branch and end there.
        AlertDialogController.dismiss(router, requestCode)
        when (requestCode) {
            REQUEST_OPEN_SETTINGS -> {
                if (whichButton.isPositive) {
                    activity?.openAppDetailsSettings()
                }
            }
            REQUEST_PERMISSION_CAMERA -> {
                if (whichButton.isPositive) {
                    activity?.openAppDetailsSettings()
                }
            }
            REQUEST_UPLOAD_RETRY -> {
                if (whichButton.isPositive) {
                    projectDetailsPresenter.retryUpload()
                }
            }
            REQUEST_PROJECT_MAP_ADDRESS -> {
                if (whichButton.isPositive) {
                    checkLocationPermission()
                } else {
                    openAddAddressDialog(selectedAddress)
                }
            }
        }
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the camera request is handled here; any other result is left to the base class call
        // above.
        when (requestCode) {
            REQUEST_TAKE_PHOTO -> handleCameraResult(resultCode)
        }
    }

    /**
     * Any result other than RESULT_OK clears the staged photo, so a cancelled capture is never
     * uploaded later.
     */
    private fun handleCameraResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                showPhotoCommentDialog()
            }
            else -> {
                projectDetailsPresenter.photos = null
            }
        }
    }

    /**
     * Throws IllegalArgumentException when the bundle lacks the summary, that is, when the
     * controller was not built through create.
     */
    private fun getDetailsArguments(): ProjectSummary =
            requireNotNull(args.getParcelable<ProjectSummary>(ARGUMENTS))

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The presenter is injected first, then given this project's id, which its later loads and
        // uploads use.
        controllerComponent.inject(projectDetailsPresenter)
        projectDetailsPresenter.projectId = getDetailsArguments().projectId
    }
}
