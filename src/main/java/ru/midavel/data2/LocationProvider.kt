/*
 * Supplies device coordinates through the fused location client in two modes. startWithError first
 * checks that the GPS provider is enabled, then requests one high-accuracy fix, reporting either
 * the coordinates or a disabled or unavailable condition. start subscribes to repeating updates
 * without any GPS check. Each mode keeps its own callback field, and starting a mode again first
 * removes that mode's previous callback.
 */
package ru.midavel.data2

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import ru.midavel.data.repository.LocationSource

class LocationProvider(context: Context) : LocationSource {

    private val locationClient = LocationServices.getFusedLocationProviderClient(context)
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private var activeCallback: LocationCallback? = null
    private var singleUpdateCallback: LocationCallback? = null

    companion object {
        /**
         * Used as the update interval of the one-shot request built by createLocationRequest.
         */
        private const val FASTEST_INTERVAL_MS = 2000L
        /**
         * 4 × 1000 = 4000 ms, the interval of the repeating request started by start.
         */
        private const val SINGLE_UPDATE_DELAY_MS = 1000 * 4L
    }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            interval = FASTEST_INTERVAL_MS
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Limits the request to a single delivered result, after which the client stops it.
            numUpdates = 1
        }
    }

    override fun startWithError(
        onLocationCallback: (latitude: Double, longitude: Double) -> Unit,
        onLocationDisabledCallback: () -> Unit
    ) {
        // Drops any earlier subscription so that repeated calls do not leave two callbacks
        // registered.
        activeCallback?.apply {
            locationClient.removeLocationUpdates(this)
        }
        val isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // When GPS is off, no request is made and the disabled callback fires right away on the
        // caller's thread.
        if (isGPSEnabled) {
            activeCallback = createUpdateCallback(
                onLocationCallback,
                onLocationDisabledCallback
            )
            activeCallback?.apply {
                locationClient.requestLocationUpdates(createLocationRequest(), this, null)
            }
        } else {
            onLocationDisabledCallback.invoke()
        }
    }

    // Reports one location (or the lack of it) and then unsubscribes.
    private fun createUpdateCallback(
        onLocationCallback: (latitude: Double, longitude: Double) -> Unit,
        onLocationDisabledCallback: () -> Unit
    ): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // A null result is reported through the disabled callback, the same as location
                // being off.
                locationResult?.let { result ->
                    onLocationCallback.invoke(
                        result.lastLocation.latitude,
                        result.lastLocation.longitude
                    )
                } ?: run {
                    onLocationDisabledCallback.invoke()
                }
                // Removes whatever activeCallback holds at this moment, which is this callback
                // unless startWithError has replaced it meanwhile.
                locationClient.removeLocationUpdates(activeCallback)
            }

            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                // Only a loss of availability is acted on: it is reported and the subscription is
                // removed.
                if (!locationAvailability.isLocationAvailable) {
                    onLocationDisabledCallback.invoke()
                    locationClient.removeLocationUpdates(activeCallback)
                }
            }
        }
    }

    /**
     * Ignores null results and availability changes, and never unsubscribes itself, so it keeps
     * reporting until stop or the next start.
     */
    private fun createSingleUpdateCallback(
        onLocationCallback: (latitude: Double, longitude: Double) -> Unit,
    ): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult?.let { result ->
                    onLocationCallback.invoke(
                        result.lastLocation.latitude,
                        result.lastLocation.longitude
                    )
                }
            }
        }
    }

    override fun start(onLocationCallback: (Double, Double) -> Unit) {
        // A new start replaces the previous repeating subscription rather than adding a second
        // one.
        singleUpdateCallback?.apply {
            locationClient.removeLocationUpdates(this)
        }
        singleUpdateCallback = createSingleUpdateCallback(onLocationCallback)
        singleUpdateCallback?.apply {
            val request = LocationRequest.create().apply {
                interval = SINGLE_UPDATE_DELAY_MS
            }
            locationClient.requestLocationUpdates(request, this, null)
        }
    }

    /**
     * Removes only the repeating subscription; the field is not cleared, and a request made by
     * startWithError is not touched here.
     */
    override fun stop() {
        singleUpdateCallback?.apply {
            locationClient.removeLocationUpdates(this)
        }
    }

}
