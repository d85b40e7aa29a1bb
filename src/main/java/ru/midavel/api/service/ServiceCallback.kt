package ru.midavel.api.service

import ru.midavel.data.FabVariant

/**
 * Drives the floating action button: its toggle and which variant shows.
 */
interface ServiceCallback {
    fun updateFabToggle(toggle: Boolean)

    fun showFab(fabNumber: FabVariant)
}
