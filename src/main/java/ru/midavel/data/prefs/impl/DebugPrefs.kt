/*
 * Persists one integer version in the debug_preferences file, returning STAGE's code when nothing
 * has been saved yet.
 */
package ru.midavel.data.prefs.impl

import android.content.Context
import ru.midavel.data.prefs.base.BasePrefs
import ru.midavel.format.ApiConfig
import ru.midavel.settings.VersionStore

class DebugPrefs(context: Context) : BasePrefs(context), VersionStore {

    /**
     * A getter returning a literal, so it already works when BasePrefs reads it during
     * construction.
     */
    override val prefsName: String
        get() = "debug_preferences"

    private fun putVersion(value: Int) {
        prefs.putInt(SELECTED_ENV_KEY, value)
    }

    override var version: Int
        get() = prefs.getInt(SELECTED_ENV_KEY, ApiConfig.Environment.STAGE.code)
        set(value) = putVersion(value)

    companion object {

        private const val SELECTED_ENV_KEY = "selected_server_id"

    }

}
