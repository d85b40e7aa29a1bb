/*
 * Access restrictions parsed from JSON, holding only the has_full_access flag.
 */
package ru.midavel.dto.equipment

import com.google.gson.annotations.SerializedName

class Restrictions(
    @SerializedName("has_full_access")
    val hasFullAccess: Boolean,
)
