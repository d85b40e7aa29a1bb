/*
 * Progress block with limit and percent kept as strings, description items and rows of level
 * groups; completionPercent reads progress_percent.
 */
package ru.midavel.table

import com.google.gson.annotations.SerializedName

class ProgressInfo(
    @SerializedName("class") val className: String,
    @SerializedName("limit") val limit: String,
    @SerializedName("progress_percent") val completionPercent: String,
    @SerializedName("description") val description: List<DescriptionItem>,
    @SerializedName("rows") val rows: List<LevelGroup>
)
