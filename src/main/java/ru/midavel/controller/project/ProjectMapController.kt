/*
 * Shows a project's saved address on a Google map and lets the user view it, share it, or change
 * it when the project is editable. A MarkerPresenter decides what happens and calls back through
 * the MarkerView methods. The project id, address, position and editable flag live in the argument
 * Bundle as a parcelable State. Every read goes through the state getter, and every change writes
 * a new copy back to the same key. The MapView is created in onCreateView; the GoogleMap arrives
 * later in onMapReady, which restores the presenter's mode and checks location permission. Attach
 * and detach resume and pause the map and start and stop location updates, and the picked address
 * goes to the target controller if it implements ResultListener.
 */
package ru.midavel.controller.project

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import butterknife.BindView
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.EditDialogController
import ru.midavel.core.AppComponent
import ru.midavel.mapping.hasPermission
import ru.midavel.mapping.shareText
import ru.midavel.presenter.MarkerPresenter
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.view.map.MarkerView

class ProjectMapController(bundle: Bundle? = null) : BaseController(bundle), MarkerView, OnMapReadyCallback,
    EditDialogController.ResultListener {

    /**
     * Implemented by the target controller to receive the address and coordinates that
     * stopMarkerAnimation reports.
     */
    interface ResultListener {
        fun onAddressPicked(address: String, lat: Double, lng: Double)
    }

    @BindView(R.id.project_map_edit_section_root)
    lateinit var editContainer: View

    @BindView(R.id.map)
    lateinit var mapView: MapView

    @BindView(R.id.project_map_address_text_view)
    lateinit var addressTextView: TextView

    @BindView(R.id.project_map_marker_icon_image_view)
    lateinit var markerIconImageView: ImageView

    @BindView(R.id.project_map_loading_view)
    lateinit var loadingView: View

    @BindView(R.id.map_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.map_toolbar_edit_button)
    lateinit var toolbarEditButton: View

    @BindView(R.id.map_toolbar_check_button)
    lateinit var toolbarCheckButton: View

    @BindView(R.id.map_toolbar_share_button)
    lateinit var toolbarShareButton: View

    @BindView(R.id.map_location_button)
    lateinit var myLocationButton: View

    @InjectPresenter
    lateinit var presenter: MarkerPresenter

    /**
     * Built on first use, when a marker is first added; requireNotNull throws if there is no
     * activity then, and the descriptor is null if the drawable cannot be loaded.
     */
    private val markerBitmapDescriptor by lazy { buildMarkerDescriptor(requireNotNull(activity)) }
    /**
     * Assigned only in onMapReady, so any method that touches the map must run after the async map
     * callback; reading it earlier throws.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Holds only the most recently added marker; addMarker replaces the reference, so clearMarkers
     * removes just that one.
     */
    private var marker: Marker? = null
    /**
     * The chooser dialog last shown, kept so onDestroyView can dismiss it along with the view.
     */
    private var dialog: AlertDialog? = null
    /**
     * Limits the permission prompt to one request per controller instance; after a denial,
     * checkLocationPermission does nothing on later calls.
     */
    private var locationPermissionRequested = false

    /**
     * Never mutated in place, only replaced via copy and written back into args.
     */
    private data class State(
        val projectId: Long,
        val address: String,
        val position: LatLng,
        val isEditable: Boolean
    ) : Parcelable {
        /**
         * The field order must match createFromParcel exactly: long, string, LatLng, int, with the
         * Boolean stored as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeLong(projectId)
            writeString(address)
            position.writeToParcel(parcel, 0)
            writeInt(if (isEditable) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State = State(
                projectId = parcel.readLong(),
                address = parcel.readString()!!,
                position = LatLng.CREATOR.createFromParcel(parcel),
                isEditable = parcel.readInt()!=0
            )

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    /**
     * Re-read from args on each access, so a value written by addMarker(pos) or setMarkerTitle is
     * seen by the next read; throws if no State is stored under this key, which create always
     * provides.
     */
    private val state: State get() = requireNotNull(args.getParcelable("ProjectMapController"))

    /**
     * The presenter is bound to the project id taken from the arguments.
     */
    @ProvidePresenter
    fun providePresenter(): MarkerPresenter = MarkerPresenter(state.projectId)

    /** The name the presenter binder calls. */
    fun createPresenter(): MarkerPresenter = providePresenter()

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_project_map, container, false)

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
    }

    /**
     * The map needs onCreate before getMapAsync; passing null means no saved map state is restored
     * here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup
    ): View = super.onCreateView(inflater, container).also {
        mapView.onCreate(null)
        mapView.getMapAsync(this)
    }

    /**
     * The app's own location button replaces the map's built-in one, which stays disabled in both
     * cases; the location dot follows isEnabled, and updates start only when enabling.
     */
    private fun setLocationEnabled(isEnabled: Boolean) {
        myLocationButton.isGone = !isEnabled
        googleMap.run {
            isMyLocationEnabled = isEnabled
            uiSettings.isMyLocationButtonEnabled = false
        }
        if (isEnabled) presenter.startLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE_LOCATION) {
            // Missing permission entry counts as denied
            val result = grantResults.getOrNull(permissions.indexOf(ACCESS_FINE_LOCATION))
            setLocationEnabled(result == PERMISSION_GRANTED)
        }
    }

    /**
     * Shows the loading view and disables the toolbar buttons.
     */
    override fun refreshMarker() {
        setLoading(true)
    }

    override fun moveTo(pos: LatLng) {
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLng(pos)
        )
    }

    override fun addMarker(pos: LatLng) {
        // Only the stored position changes; nothing appears on the map until showMarker adds a
        // marker there.
        args.putParcelable("ProjectMapController", state.copy(position = pos))
    }

    override fun removeMarker() {
        setLoading(false)
    }

    override fun clearMarkers() {
        marker?.remove()
    }

    override fun setMarkerTitle(address: String) {
        args.putParcelable("ProjectMapController", state.copy(address = address))
    }

    /**
     * Adds a marker at the stored position and centres the camera on it at zoom 16, either
     * animated or at once.
     */
    override fun showMarker(animate: Boolean) {
        addMarker()
        val cu = CameraUpdateFactory.newLatLngZoom(state.position, 16f)
        if (animate)
            googleMap.animateCamera(cu)
        else
            googleMap.moveCamera(cu)
    }

    /**
     * In selection mode the check button and the centre marker icon replace the edit button, and
     * the navigation icon becomes a close icon.
     */
    override fun setMarkerSelected(selected: Boolean) {
        toolbarCheckButton.isVisible = selected
        toolbarEditButton.isVisible = !selected
        markerIconImageView.isVisible = selected
        toolbar.setNavigationIcon(
            if (selected) R.drawable.ic_toolbar_close
            else R.drawable.ic_toolbar_back
        )
    }

    override fun hideMarker() {
        router.popCurrentController()
    }

    /**
     * Refreshes the visible address from state before drawing the marker, so a title set by
     * setMarkerTitle shows up here.
     */
    override fun animateMarker() {
        addressTextView.text = state.address
        showMarker()
    }

    /**
     * Nothing is sent if the target is absent or does not implement ResultListener.
     */
    override fun stopMarkerAnimation() {
        state.let {
            (targetController as? ResultListener)?.onAddressPicked(
                address = it.address,
                lat = it.position.latitude,
                lng = it.position.longitude
            )
        }
    }

    /**
     * The three toolbar buttons are disabled exactly while the loading view is visible.
     */
    private fun setLoading(loading: Boolean) {
        loadingView.isVisible = loading
        toolbarEditButton.isEnabled = loading.not()
        toolbarCheckButton.isEnabled = loading.not()
        toolbarShareButton.isEnabled = loading.not()
    }

    private fun addMarker() {
        val marker = MarkerOptions().run {
            position(state.position)
            icon(markerBitmapDescriptor)
        }
        this.marker = googleMap.addMarker(marker)
    }

    @SuppressLint("MissingPermission")
    private fun checkLocationPermission() {
        val activity = activity ?: return

        // With permission already held, location is switched on directly; otherwise one request is
        // made, and its answer arrives in onRequestPermissionsResult.
        if (activity.hasPermission(ACCESS_FINE_LOCATION)) {
            setLocationEnabled(true)
        } else if (!locationPermissionRequested) {
            requestPermissions(arrayOf(ACCESS_FINE_LOCATION), PERMISSION_REQUEST_CODE_LOCATION)
            locationPermissionRequested = true
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Stored first, so that any view callback the presenter makes during restoreMode can reach
        // the map.
        this.googleMap = googleMap
        presenter.restoreMode()
        checkLocationPermission()
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        mapView.onResume()
        // Updates start here only when permission is already held; otherwise they start when
        // setLocationEnabled(true) runs after a grant.
        if (view.context.hasPermission(ACCESS_FINE_LOCATION)) {
            presenter.startLocationUpdates()
        }
        setupViews()
    }

    private fun setupViews() {
        addressTextView.text = state.address

        // The navigation icon always ends editing through the presenter, whether it shows back or
        // close.
        toolbar.setNavigationOnClickListener { presenter.finishEditing() }

        toolbarEditButton.setOnClickListener {
            showChooserDialog()
        }

        toolbarCheckButton.setOnClickListener {
            val address = state.address
            // The saved position is the camera centre, where the centre marker icon sits, not the
            // stored marker position.
            val pos = googleMap.cameraPosition.target
            presenter.saveAddress(address, pos)
        }

        myLocationButton.setOnClickListener {
            presenter.commitPosition()
        }

        toolbarShareButton.setOnClickListener {

            val ctx = activity ?: return@setOnClickListener
            val latLng = state.position
            // For a position of 55.75, 37.62, the shared text is this search URL ending in
            // query=55.75,37.62.
            val uri = "https://www.google.com/maps/search/?api=1&query=${latLng.latitude},${latLng.longitude}"
            val toolbarText = ctx.getString(R.string.project_map_share_address_chooser_title)

            ctx.shareText(uri, toolbarText)
        }

        // Projects that are not editable hide the whole edit section.
        editContainer.isVisible = state.isEditable
    }

    private fun showChooserDialog() {
        val activity = activity ?: return

        dialog = createChooserDialog(activity).also { it.show() }
    }

    private fun createChooserDialog(ctx: Context): AlertDialog {
        // The list holds string resource ids, so the clicked index maps back to an id and the when
        // picks the action; the list order is the display order.
        val options = listOf(
            R.string.project_map_change_address,
            R.string.project_map_move_marker
        )
        // Wrapping the context applies the RedColorAccent style to the dialog.
        val builder = AlertDialog.Builder(ContextThemeWrapper(ctx, R.style.RedColorAccent))

        builder.setAdapter(
            ArrayAdapter(ctx, R.layout.item_alert_dialog_chooser, options.map { ctx.getString(it) })
        ) { _, index ->
            when (options[index]) {
                R.string.project_map_change_address -> showEditAddressDialog()
                R.string.project_map_move_marker -> presenter.startMarkerEditing()
            }
        }

        builder.setTitle(R.string.project_map_address)
        // The no-op listener adds the cancel button, and clicking it just closes the dialog.
        builder.setNegativeButton(ctx.getString(R.string.cancel), NoOpClickListener)

        return builder.create()
    }

    private fun showEditAddressDialog() {
        val activity = activity ?: return

        // This controller is passed as the target, so the entered text comes back through
        // onResult.
        RouterTransaction.with(
            EditDialogController.show(
                EditDialogController.Config(
                    requestId = -1,
                    title = activity.getString(R.string.project_map_edit_address_dialog_title),
                    message = activity.getString(R.string.project_map_type_address_message),
                    editTextConfig = EditDialogController.EditMode.TextMode(
                        enteredText = state.address,
                        editTextHint = activity.getString(R.string.address)
                    ),
                    negativeButtonText = activity.getString(R.string.cancel),
                    positiveButtonText = activity.getString(R.string.ready)
                ),
                this
            )
        ).also {
            it.fadeInAnimation(false)
            router.pushController(it)
        }
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        // The map writes its state into the same Bundle before the base class adds its own.
        mapView.onSaveInstanceState(outState)
        super.onSaveViewState(view, outState)
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // Stops updates and pauses the map, mirroring what onAttach started.
        presenter.stopLocationUpdates()
        mapView.onPause()
    }

    override fun setMarkerInfo(message: String) {
        // The presenter's message is shown in an error dialog with a single OK button that
        // dismisses it.
        AlertDialogController.show(
            targetController = this,
            router = router,
            config = AlertDialogController.DialogConfig(
                requestCode = -1,
                titleRes = R.string.default_error_text,
                message = message,
                negativeRes = R.string.ok,
                dismissOnClick = true
            )
        )
    }

    override fun onDestroyView(view: View) {
        // Destroys the map and dismisses any open chooser, so the dialog does not stay on screen
        // after the view is gone.
        mapView.onDestroy()
        dialog?.dismiss()
        dialog = null
        super.onDestroyView(view)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The presenter receives its dependencies from the same component as the controller.
        controllerComponent.inject(presenter)
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap for the marker icon; a
     * 144×144 px drawable gives a 144×144 bitmap, and setBounds makes draw fill that whole area.
     */
    private fun buildMarkerDescriptor(ctx: Context): BitmapDescriptor? =
        ContextCompat.getDrawable(ctx, R.drawable.ic_map_marker_48dp)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }?.let {
            val bitmap = Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
            it.draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }

    override fun onResult(requestCode: Int, result: EditDialogController.EditResult, obj: Bundle?) {
        // Only text results start a search; other result types are ignored, and requestCode is not
        // checked.
        if (result is EditDialogController.EditResult.TextResult) {
            searchAddress(result.enteredText)
        }
    }

    private fun searchAddress(term: String) {
        val activity = activity ?: return
        presenter.searchAddress(
            activity, term, state.position
        )
    }

    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) = Unit
    }

    companion object {

        /**
         * The same code tags the request and is matched in onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE_LOCATION = 100

        /**
         * Builds a controller whose arguments hold the initial State under the key the state
         * getter reads.
         */
        fun create(
            projectId: Long,
            address: String,
            lat: Double,
            lng: Double,
            editable: Boolean
        ) = ProjectMapController(
            bundleOf(
                "ProjectMapController" to State(
                    projectId = projectId,
                    address = address,
                    position = LatLng(lat, lng),
                    isEditable = editable
                )
            )
        )
    }
}
