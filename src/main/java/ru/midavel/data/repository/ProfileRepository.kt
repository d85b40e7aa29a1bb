package ru.midavel.data.repository

import android.net.Uri
import e.a.b_2
import e.a.k_2
import e.a.p
import ru.midavel.data.model.User
import ru.midavel.model.tariff.Tariff

interface ProfileRepository {
    fun observeSettings(): k_2<User>
    fun observeUser(): k_2<Tariff>
    fun observeProject(): p<Tariff>
    fun observeLogin(): k_2<Boolean>

    fun uploadAvatar(uri: Uri): b_2
    fun updateName(firstName: String, lastName: String): b_2
    /**
     * Unlike the other mutations here, this returns k_2<Boolean>, so callers get a value to read
     * rather than only completion.
     */
    fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String): k_2<Boolean>
    fun requestReset(email: String): b_2
    /**
     * The flag is a plain String, so its accepted values are not enforced by the type.
     */
    fun verifyCode(email: String, code: String, flag: String): b_2
    fun deleteAccount(): b_2
    fun getProfileByEmail(email: String): b_2
}
