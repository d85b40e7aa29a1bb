/*
 * Sends the two edit commands to the user API, reading the session token again on each call:
 * applyWith sends the push status as "1" or "0", and apply logs out.
 */
package ru.midavel.g.settings

import io.reactivex.Completable
import ru.midavel.data.repository.edit.EditCommands
import ru.midavel.settings.SyncSession
import ru.midavel.api.UserApi

class UserSettingsRepository(
    private val userApi: UserApi,
    private val statePreferences: SyncSession
) : EditCommands {

    private val token: String get() = statePreferences.token

    override fun applyWith(push: Boolean): Completable {
        return userApi.updatePushStatus(token, if (push) "1" else "0")
    }

    override fun apply(): Completable {
        return userApi.logout(token)
    }
}
