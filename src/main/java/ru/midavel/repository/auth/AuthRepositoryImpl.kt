/*
 * Tracks the authentication state and announces session events as integer codes. A BehaviorRelay
 * keeps the latest AuthState and replays it to each new subscriber, while a PublishSubject passes
 * codes 0, 1 or 2 only to current subscribers. register calls the token endpoint on the io
 * scheduler. On success it writes both tokens into the session from the provider and pushes the
 * resulting state into the relay. Authorization is judged only by a non-empty note on that
 * session.
 */
package ru.midavel.repository.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Provider
import ru.midavel.format.TextUtils
import ru.midavel.data.NotePresenter
import ru.midavel.data.repository.AuthRepository
import ru.midavel.data.repository.AuthRepository.AuthState
import ru.midavel.data.repository.AuthRepository.AuthState.Authed
import ru.midavel.data.repository.AuthRepository.AuthState.EmailNotConfirmed
import ru.midavel.data.repository.AuthRepository.AuthState.Unauthorized
import ru.midavel.api.AuthApi
import ru.midavel.api.dto.AuthDto

class AuthRepositoryImpl(
    private val authApi: AuthApi,
    private val sessionProvider: Provider<NotePresenter>,
    private val clientId: String,
    private val clientSecret: String
) : AuthRepository {

    private val stateRelay: BehaviorRelay<AuthState> = BehaviorRelay.create()
    /**
     * Code 0 comes from setListener and a successful register, 1 from logout and refreshToken, and
     * 2 from clearSession.
     */
    private val logoutSubject: PublishSubject<Int> = PublishSubject.create()

    override val profile: NotePresenter
        get() = sessionProvider.get()

    override fun isAuthorized(): Boolean
        = !TextUtils.isEmpty(sessionProvider.get().note)

    override val authChanges: Subject<Int>
        get() {
            return logoutSubject
        }

    override fun refreshToken() {
        logout()
    }

    override fun observeState(): BehaviorRelay<AuthState> {
        return stateRelay
    }

    override fun clearSession() {
        logoutSubject.onNext(2)
    }

    override fun setListener(session: NotePresenter) {
        logoutSubject.onNext(0)
        // Reports Authed with afterRegistration true, whereas a successful register reports
        // Authed(false).
        observeState().accept(Authed(afterRegistration = true))
    }

    override fun logout() {
        observeState().accept(Unauthorized)
        // The relay gets Unauthorized before code 1 goes out.
        logoutSubject.onNext(1)
    }

    override fun login(email: String?, message: String) {
        observeState().accept(EmailNotConfirmed(email, message))
    }

    override fun register(email: String, password: String) {
        // Credentials are exchanged for tokens with the "password" grant type
        authApi
            .login(email, password, "password", clientId, clientSecret)
            .map(Function<AuthDto, AuthState> { response: AuthDto ->
                val error = response.error
                // An error object takes precedence over any tokens in the response; its title
                // fills the email slot of EmailNotConfirmed.
                if (error != null) {
                    return@Function EmailNotConfirmed(error.title, error.message)
                } else {
                    val profile: NotePresenter = sessionProvider.get()
                    profile.draft = response.refreshToken
                    profile.note = response.accessToken
                    // Runs on the io thread and fires before the relay receives Authed, because
                    // the relay is fed only in subscribe.
                    logoutSubject.onNext(0)
                    return@Function Authed(false)
                }
            })
            .onErrorReturn { throwable: Throwable -> AuthState.Failure(throwable) }
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer { authState: AuthState -> observeState().accept(authState) })
    }
}
