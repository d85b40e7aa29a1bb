/*
 * Contract for authorization: login, registration, logout, token refresh and session clearing,
 * with outcomes exposed both as a synchronous check and as a stream of AuthState values.
 */
package ru.midavel.data.repository

import io.reactivex.subjects.Subject
import io.reactivex.Observable
import ru.midavel.data.NotePresenter

interface AuthRepository {
    /**
     * A Subject, so holders can both subscribe to these Int values and push new ones into it.
     */
    val authChanges: Subject<Int>

    fun isAuthorized(): Boolean
    fun refreshToken()

    fun observeState(): Observable<AuthState>
    fun setListener(session: NotePresenter)
    fun login(email: String?, password: String)
    fun logout()
    fun register(email: String, password: String)
    fun clearSession()
    val profile: NotePresenter

    /**
     * Sealed, so a when over the four states below is exhaustive without an else branch.
     */
    sealed class AuthState {
        object Unauthorized : AuthState()
        data class Authed(val afterRegistration: Boolean) : AuthState()
        data class EmailNotConfirmed(val title: String?, val message: String) : AuthState()
        data class Failure(val error: Throwable) : AuthState()
    }

    companion object Sentinel
}
