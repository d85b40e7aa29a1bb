/*
 * Keeps the signed-in user's profile in memory and wraps the user API calls that read or change
 * it. Loading or editing the profile publishes a new Optional user into one BehaviorSubject, which
 * observeSettings exposes with empty values filtered out, and an authorization change resets it to
 * empty. Tariff fetches and password changes go through two PublishSubjects, so only observers
 * subscribed at that moment see them. Registration stores the returned tokens in a freshly
 * provided session before handing it to the auth repository.
 */
package ru.midavel.g.auth

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.midavel.format.Optional
import ru.midavel.data.NotePresenter
import ru.midavel.data.User
import ru.midavel.model.tariff.Tariff
import ru.midavel.data.repository.AuthRepository
import ru.midavel.data.repository.ProfileRepository
import ru.midavel.api.UserApi
import ru.midavel.mapping2.toUser as fromDto
import ru.midavel.mapping2.toTariffInfo
import ru.midavel.api.dto.Logo
import ru.midavel.api.dto.TariffDto as TariffResponse
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.n.imaging.ImageFileStore

internal class UserRepository(
    private val userApi: UserApi,
    private val authorizationInteractor: AuthRepository,
    private val sessionProvider: Provider<NotePresenter>,
    private val clientId: String,
    private val clientSecret: String,
    private val imageManager: ImageFileStore,
) : ProfileRepository {

    /**
     * Fed only by observeProfile and with no replay, so late subscribers miss earlier tariffs.
     */
    private val tariffSubject = PublishSubject.create<Tariff>()
    /**
     * Emits true after each successful password change, and nothing else publishes here.
     */
    private val authSubject = PublishSubject.create<Boolean>()
    /**
     * Holds the last profile, with Optional.empty meaning no user. It has no value at all until
     * loadUser or clearUser runs.
     */
    private val userInfoSubject = BehaviorSubject.create<Optional<User>>()

    init {
        // Every non-zero authorization change drops the cached user.
        authorizationInteractor.authChanges
            .filter { it != 0 }
            .subscribe {
                clearUser()
            }
    }

    fun clearUser() {
        userInfoSubject.onNext(Optional.empty())
    }

    // Applies the transform to the cached user, if there is one, and publishes the result.
    private fun transformUser(transform: (User) -> User) {
        // Does nothing when the subject has never emitted or holds an empty Optional, so edits
        // made before loadUser are not cached.
        userInfoSubject
            .value
            ?.value
            ?.let(transform)
            ?.let { userInfoSubject.onNext(Optional(it)) }
    }

    override fun observeProfile(): Single<Tariff> {
        // The mapped tariff is pushed to tariffSubject and also returned. There is no scheduler
        // switch, so subscribers get it on the thread the API call emits on.
        return userApi.getCurrentTariff().map { value: TariffResponse ->
            toTariffInfo(value)
        }.doOnSuccess {
            tariffSubject.onNext(it)
        }
    }

    override fun loadUser(): Completable {
        return userApi.getUserView()
            .map(::fromDto)
            .observeOn(AndroidSchedulers.mainThread())
            .map(::Optional)
            .doOnSuccess {
                // Runs on the main thread because of the observeOn above, so observeSettings
                // subscribers receive the user there.
                userInfoSubject.onNext(it)
            }
            .doOnSuccess {
                // Sets the Crashlytics user id to the id's string form, and logs the tariff type
                // only when the user has both a tariff and a type.
                it.value?.let { user ->
                    FirebaseCrashlytics.getInstance().setUserId(user.id.toString())

                    user.tariff?.type?.let {
                        AnalyticsLogger.logTariff(it)
                    }
                }
            }
            .ignoreElement()
    }

    override fun observeLogin(): Observable<Boolean> {
        return authSubject
    }

    override fun subscribeTariffUpdates(): Observable<Tariff> {
        return tariffSubject
    }

    /**
     * Empty Optionals are dropped, so clearing the user emits nothing here and subscribers keep
     * their last user.
     */
    override fun observeSettings(): Observable<User> {
        return userInfoSubject
            .filter(Optional<User>::isPresent)
            .map(Optional<User>::value)
    }

    override fun getProfileByEmail(
        name: String,
    ): Completable {
        // Sends the new name, and on success copies the cached user with that name while keeping
        // its other fields.
        return userApi.changeName(
            newName = name,
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                transformUser {
                    it.copy(
                        name = name,
                    )
                }
            }
    }

    override fun updateName(
        oldPassword: String,
        newPassword: String,
    ): Completable {
        return userApi.changePassword(
            newPassword = newPassword,
            oldPassword = oldPassword,
        ).doOnComplete {
            // Fires only on completion, so a failed password change errors the Completable and
            // emits nothing.
            authSubject.onNext(true)
        }
    }

    override fun changePassword(
        orderId: String,
        productId: String,
        purchaseToken: String,
    ): Observable<Boolean> {
        // productId is sent as the subscription id. Any error maps to false, so the returned
        // stream emits one value and never errors.
        return userApi.addGooglePlayTariff(
            orderId = orderId,
            purchaseToken = purchaseToken,
            subscriptionId = productId,
        ).map {
            it.isSuccessful
        }.onErrorResumeNext { ex: Throwable ->
            Single.just(false)
        }.toObservable()
    }

    override fun verifyCode(
        email: String,
        name: String,
        password: String,
    ): Completable {
        return userApi.registerUser(
            email = email,
            name = name,
            plainPassword = password,
            clientId = clientId,
            clientSecret = clientSecret,
        ).doOnSuccess { value ->
            when {
                // An error in the response body goes to the auth repository's login with its title
                // and message, and the Completable still completes.
                value.error != null ->
                    authorizationInteractor.login(value.error.title, value.error.message)
                else -> sessionProvider.get().let {
                    // The refresh token goes into setDraft and the access token into setNote
                    // before the session is passed to setListener.
                    it.setDraft(value.refreshToken)
                    it.setNote(value.accessToken)
                    authorizationInteractor.setListener(it)
                }
            }
        }.ignoreElement()
    }

    override fun uploadAvatar(uri: Uri): Completable {
        return imageManager
            .loadResizedBytes(
                source = uri,
                maxWidth = 800,
                maxHeight = 800,
            ).flatMap {
                val body = RequestBody.create(
                    MediaType.parse("image/*"),
                    it,
                )
                val part = MultipartBody.Part.createFormData(
                    "file",
                    "User Image",
                    body,
                )
                userApi.changeLogo(
                    logo = part,
                )
            }.map(Logo::logo)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { logo ->
                transformUser {
                    // The logo URL returned by the server replaces imageUrl in the cached user, on
                    // the main thread.
                    it.copy(
                        imageUrl = logo,
                    )
                }
            }
            .ignoreElement()
    }

    override fun requestReset(email: String): Completable {
        // Passed straight through, with no change to cached state.
        return userApi.requestPasswordRecovery(email)
    }

}
