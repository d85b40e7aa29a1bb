/*
 * A place as a text description together with its coordinates, held as a latitude and longitude
 * pair of doubles.
 */
package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName

class GeoLocation(
    @SerializedName("text")
    val text: String,
    @SerializedName("coordinates")
    val coordinates: Coordinates
) {

    /**
     * Read as an inner object under the coordinates key, not as flat fields.
     */
    class Coordinates(
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double
    )
}
