/*
 * Pairs each pricing scope, project or global, with its title string resource.
 */
package ru.midavel.ui.directory

import androidx.annotation.StringRes
import ru.midavel.R

enum class PricingScope(@StringRes val titleRes: Int) {
    PROJECT(R.string.directory_my_pricing_title),
    GLOBAL(R.string.directory_global_pricing_title),
}
