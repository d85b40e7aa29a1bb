/*
 * Groups a list of levels under one class string.
 */
package ru.midavel.table

import com.google.gson.annotations.SerializedName

class LevelGroup (
    @SerializedName("class") val className: String,
    @SerializedName("levels") val levels: List<Level>
)
