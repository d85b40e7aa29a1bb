package ru.midavel.dto.directory

import com.google.gson.annotations.SerializedName

/**
 * СПРАВОЧНИКИ
 */

class DirectoryList(
    val list: List<DirectoryItem>,
    @SerializedName("can_use_global_directories")
    val canUseGlobalDirectories: Boolean,
    val message: String,
)
