/*
 * A named string value tagged with a class string from the JSON key class.
 */
package ru.midavel.table

import com.google.gson.annotations.SerializedName

class Level(
    @SerializedName("class") val className: String,
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String
)
