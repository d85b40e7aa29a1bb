/*
 * Holds a serializable user profile with mutable fields, defaulting to id -1 and nulls.
 */
package ru.midavel.data

import java.io.Serializable
import ru.midavel.format.TextUtils
import ru.midavel.model.tariff.Tariff

data class User(
    var id: Long = -1,
    var username: String? = null,
    var email: String? = null,
    var name: String? = null,
    var imageUrl: String? = null,
    var tariff: Tariff? = null
) : Serializable {
    /**
     * Prefers name when TextUtils finds it non-empty, then username, then an empty string.
     */
    fun getDisplayName(): String {
        return if (!TextUtils.isEmpty(name)) name!!
        else username ?: ""
    }
}
