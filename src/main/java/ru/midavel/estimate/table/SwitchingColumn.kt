/*
 * Pairs a column id with the string resource of its name.
 */
package ru.midavel.estimate.table

import androidx.annotation.StringRes
import java.io.Serializable

data class SwitchingColumn(
    val id: Int,
    @StringRes val name: Int,
) : Serializable
