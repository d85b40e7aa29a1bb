/*
 * Shows an embedded MapView with a marker at the bound item's coordinates and a button that
 * reports the item. The map arrives asynchronously, so bind and onMapReady both call
 * refreshMarker, and whichever runs second actually draws the marker; before the map is ready,
 * bind only stores the coordinates. clearMap wipes the map and sets its type to none, and the next
 * refreshMarker sets it back to normal.
 */
package ru.midavel.ui.list.project.holder

import android.os.Bundle
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectMapItem as MapItem

class ProjectMapViewHolder(
        private val onMapClickListener: (MapItem) -> Unit,
        itemView: View
) : ItemViewHolder<MapItem>(itemView), OnMapReadyCallback {

    @BindView(R.id.mapView)
    lateinit var mapView: MapView

    @BindView(R.id.button)
    lateinit var button: View

    private var map: GoogleMap? = null

    private var latLng: LatLng? = null

    private var marker: Marker? = null

    private var mapItem: MapItem? = null

    /**
     * mapView is read here, so it must already be bound when this block runs; reading an unset
     * lateinit property throws. onCreate gets no saved state.
     */
    init {
        mapView.onCreate(null as Bundle?)
        mapView.getMapAsync(this)
    }

    private fun refreshMarker() {
        // The previous marker is removed first, so this holder keeps at most one marker on the map
        // after each refresh.
        marker?.remove()
        latLng?.let {
            marker = map?.addMarker(MarkerOptions().apply { position(it) })
            // Restores the normal map type, undoing the MAP_TYPE_NONE that clearMap sets.
            map?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            map?.moveCamera(CameraUpdateFactory.newLatLng(it))
        }
    }

    fun clearMap() {
        map?.clear()
        map?.setMapType(GoogleMap.MAP_TYPE_NONE)
    }

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        button.setOnClickListener({ mapItem?.let(onMapClickListener) })
    }

    override fun bind(item: MapItem) {
        latLng = LatLng(item.latitude, item.longitude)
        mapItem = item

        refreshMarker()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        refreshMarker()
    }
}
