/*
 * Contract for the user's profile: streams of settings, tariff and login state, plus one-shot
 * actions for avatar upload, renaming, password change and reset, and user loading.
 */
package ru.midavel.data.repository

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.midavel.data.User
import ru.midavel.model.tariff.Tariff

interface ProfileRepository {
    fun observeSettings(): Observable<User>
    fun subscribeTariffUpdates(): Observable<Tariff>
    /**
     * A Single, so it yields one Tariff and ends, whereas subscribeTariffUpdates can keep
     * emitting.
     */
    fun observeProfile(): Single<Tariff>
    fun observeLogin(): Observable<Boolean>

    fun uploadAvatar(uri: Uri): Completable
    fun updateName(firstName: String, lastName: String): Completable
    /**
     * Returns a Boolean stream rather than a Completable, so the result can carry a true or false
     * outcome instead of only success or error.
     */
    fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String): Observable<Boolean>
    fun requestReset(email: String): Completable
    fun verifyCode(email: String, code: String, flag: String): Completable
    fun loadUser(): Completable
    fun getProfileByEmail(email: String): Completable
}
