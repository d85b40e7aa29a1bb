/*
 * Moxy view contract for map markers: adding a marker at a LatLng or moving to one, title and info
 * text, selection, animation, visibility and removal.
 */
package ru.midavel.view.map

import com.arellomobile.mvp.MvpView
import com.google.android.gms.maps.model.LatLng

interface MarkerView : MvpView {
	fun clearMarkers()
	fun setMarkerTitle(title: String)
	/**
	 * Calling it with no argument passes true.
	 */
	fun showMarker(enabled: Boolean = true)
	fun setMarkerSelected(enabled: Boolean)
	fun hideMarker()
	fun animateMarker()
	fun stopMarkerAnimation()
	fun moveTo(position: LatLng)
	fun addMarker(markerInfo: LatLng)
	fun setMarkerInfo(markerInfo: String)
	fun removeMarker()
	fun refreshMarker()
}
