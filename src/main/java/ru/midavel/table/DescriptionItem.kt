/*
 * A title and value text pair with two class strings; className reads the JSON key class, which is
 * a Kotlin keyword.
 */
package ru.midavel.table

import com.google.gson.annotations.SerializedName

class DescriptionItem (
    @SerializedName("containerClass") val containerClass: String,
    @SerializedName("class") val className: String,
    @SerializedName("title") val title: String,
    @SerializedName("value") val value: String
)
