/*
 * Spinner entries of two kinds: one whose title and colors come from resources, and one with a
 * literal id, name and color.
 */
package ru.midavel.ui.inclusion

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

sealed class SpinnerItem {

    class ResourceItem(
        @StringRes val titleRes: Int,
        @ColorRes val normalColorRes: Int,
        @ColorRes val selectedColorRes: Int,
    ) : SpinnerItem()

    class NamedItem(
        val id: Long,
        val name: String,
        @ColorInt val color: Int,
    ) : SpinnerItem()
}
