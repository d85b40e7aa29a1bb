/*
 * Map apps that can open a route to a coordinate. Each subtype builds a VIEW intent from its own
 * URI, and the factory keeps only the apps whose intent passes isActivityValid, in the listed
 * order. toString gives the name read from string resources.
 */
package ru.midavel.ui.helpers.maps

import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.midavel.R
import ru.midavel.mapping.isActivityValid

sealed class MapApp(private val name: String, uri: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    override fun toString() = name

    companion object Factory {
        fun installedApps(context: Context, lat: Double, long: Double) = listOf(
                MapApp.YandexMaps(context, lat, long),
                MapApp.YandexNavigator(context, lat, long),
                MapApp.GoogleMaps(context, lat, long)
        ).filter { context.isActivityValid(it.intent) }
    }

    class YandexNavigator(context: Context, lat: Double, long: Double) : MapApp(
            context.getString(R.string.yandex_navigator_name),
            "yandexnavi://build_route_on_map?lat_to=$lat&lon_to=$long"
    ) {
        init {
            // This runs after MapApp has created the intent, so it narrows that same intent to the
            // navigator package.
            intent.setPackage("ru.yandex.yandexnavi")
        }
    }

    class YandexMaps(context: Context, lat: Double, long: Double) : MapApp(
            context.getString(R.string.yandex_map_name),
            "yandexmaps://maps.yandex.ru/?rtext=~$lat,$long"
    )

    /**
     * Coordinates are inserted with Double.toString, so 55.75 and 37.62 give
     * destination=55.75,37.62.
     */
    class GoogleMaps(context: Context, lat: Double, long: Double) : MapApp(
            context.getString(R.string.google_map_name),
            "https://www.google.com/maps/dir/?api=1&destination=$lat,$long"
    )
}
