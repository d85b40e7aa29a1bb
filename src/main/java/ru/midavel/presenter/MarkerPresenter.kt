/*
 * Manages a map marker for one project: it tracks the device position, switches between normal and
 * marker-editing modes, and saves or geocodes an address for the marker. Location callbacks only
 * store the latest coordinates in position, and commitPosition later applies them to the view.
 * saveAddress and searchAddress both start with refreshMarker. Each then either draws the marker
 * at the result or shows the error text through onError. The four lateinit dependencies must be
 * assigned before any method that uses them, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package ru.midavel.presenter

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.data.repository.DataRepository
import ru.midavel.data.repository.LocationSource
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.view.map.MarkerView

class MarkerPresenter(
        private val projectId: Long
) : DestroyAwareController<MarkerView>() {

    /**
     * Holds the latest saveAddress subscription so that finishEditing can cancel it while editing.
     * The same subscription is also added to destroyViewDisposables.
     */
    private var searchDisposable: Disposable? = null

    private var position: LatLng? = null
    /**
     * Stops repeated startLocationUpdates calls from registering a second callback, and
     * stopLocationUpdates clears it again.
     */
    private var locationRequested = false
    private var mode = Mode.NORMAL

    lateinit var projectInteractor: DataRepository
    lateinit var schedulersProvider: SchedulersProvider
    lateinit var locationInteractor: LocationSource
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    fun startLocationUpdates() {
        if (locationRequested) {
            return
        }
        locationRequested = true
        locationInteractor.start { latitude, longitude ->
            position = LatLng(latitude, longitude)
        }
    }

    fun commitPosition() {
        // Does nothing until the first location callback has stored a position.
        position?.let { view.moveTo(it) }
    }

    fun restoreMode() {
        when (mode) {
            MarkerPresenter.Mode.NORMAL -> view.showMarker(false)
            MarkerPresenter.Mode.EDITING_MARKER_POSITION -> view.setMarkerSelected(true)
        }
    }

    fun finishEditing() {
        when (mode) {
            MarkerPresenter.Mode.NORMAL -> view.hideMarker()
            MarkerPresenter.Mode.EDITING_MARKER_POSITION -> {
                mode = MarkerPresenter.Mode.NORMAL
                // Cancels any saveAddress request still running, so its success or error handler
                // will not redraw the marker after editing ends.
                searchDisposable.disposeQuietly()
                view.setMarkerSelected(false)
                view.showMarker()
                view.removeMarker()
            }
        }
    }

    fun startMarkerEditing() {
        mode = MarkerPresenter.Mode.EDITING_MARKER_POSITION
        view.setMarkerSelected(true)
        view.clearMarkers()
    }

    fun stopLocationUpdates() {
        locationRequested = false
        locationInteractor.stop()
    }

    fun saveAddress(address: String, position: LatLng) {
        view.refreshMarker()
        searchDisposable = projectInteractor
                .updateLocation(projectId, address, position.latitude, position.longitude)
                .applySchedulers(schedulersProvider)
                .doOnError { _ ->
                    view.setMarkerSelected(false)
                    mode = Mode.NORMAL
                }
                .subscribe({ position.showLocation() }, ::onError)
                .also { destroyViewDisposables += it }
    }

    fun searchAddress(context: Context, address: String, position: LatLng) {
        view.refreshMarker()

        // Unlike saveAddress, this subscription is not kept in searchDisposable, so finishEditing
        // does not cancel it. The marker is placed at the coordinates the repository returns, not
        // at the position passed in.
        destroyViewDisposables += projectInteractor
                .prepareGeoAttachment(context, projectId, address, position.latitude, position.longitude)
                .applySchedulers(schedulersProvider)
                .subscribe({ coords ->
                    showAddress(address, LatLng(coords.latitude, coords.longitude))
                }, ::onError)
    }

    /**
     * The receiver is the position given to saveAddress.
     */
    private fun LatLng.showLocation() {
        view.addMarker(this)
        view.showMarker()
        view.removeMarker()
        view.stopMarkerAnimation()
    }

    private fun showAddress(address: String, position: LatLng) {
        view.addMarker(position)
        view.setMarkerTitle(address)
        view.clearMarkers()
        view.animateMarker()
        view.removeMarker()
        view.stopMarkerAnimation()
    }

    private fun onError(e: Throwable) {
        view.clearMarkers()
        view.showMarker()
        view.setMarkerInfo(defaultErrorMessageFactory.getErrorMessage(e))
        view.removeMarker()
    }

    internal enum class Mode {
        EDITING_MARKER_POSITION, NORMAL
    }
}
