/*
 * Keeps two nullable strings in session_preferences: note under tokenKey and draft under
 * refreshTokenKey. Reads return null when the key is missing, and writing null removes the key.
 */
package ru.midavel.data.prefs.impl

import android.content.Context
import ru.midavel.data.prefs.base.BasePrefs
import ru.midavel.storage.Storage

class SessionPrefs constructor(context: Context) : BasePrefs(context), Storage {

    /**
     * Reads a companion value, which is set before any instance is built.
     */
    override val prefsName: String
        get() = sessionPrefsName

    override fun getNote(): String? =
        prefs.getString(tokenKey, null)
    override fun setNote(value: String?) {
            prefs.putString(tokenKey, value)
        }

    override fun setDraft(value: String?) {
        prefs.putString(refreshTokenKey, value)
    }

    override fun getDraft(): String? =
        prefs.getString(refreshTokenKey, null)

    companion object {

        private val sessionPrefsName = "session_preferences"
        private val tokenKey = "token"
        private val refreshTokenKey = "refresh_token"

    }
}
