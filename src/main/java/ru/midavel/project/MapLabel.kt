/*
 * Text paired with a latitude/longitude point; both are plain classes, so equality is by identity.
 */
package ru.midavel.project

class MapLabel(
    val text: String,
    val coordinates: GeoCoordinates
) {
    class GeoCoordinates(val latitude: Double, val longitude: Double)
}
