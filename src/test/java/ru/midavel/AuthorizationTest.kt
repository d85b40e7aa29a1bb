/*
 * Signs users up and in through the start screen with AppSession, against this class's test
 * server. Tests that need the start screen again end the session through authRepository.logout()
 * rather than the UI. The last test never touches the screen after signing up. It takes the app's
 * OkHttpClient out of the Dagger component by reflection and calls its authenticator with a
 * hand-built 401 response.
 */
package ru.midavel

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.midavel.core.DaggerAppComponent
import javax.inject.Provider

/** Sign-in, registration and password recovery, from the start screen as a user goes. */
class AuthorizationTest : AppTest() {

    @Test
    fun registrationSignsTheNewUserInOnTheMainScreen() {
        AppSession().signUp("Ivan", "ivan@example.com", "secret1")
    }

    @Test
    fun signInRefusesAWrongPasswordAndTakesTheRightOne() {
        val app = AppSession()
        app.signUp("Olga", "olga@example.com", "secret2")
        // signIn below only types and clicks, so the signed-in session has to end before its
        // fields are used.
        MidavelApplication.appComponent.authRepository.logout()
        app.signIn("olga@example.com", "wrong")
        // The expected text comes from the app's resources, so the check follows whatever locale
        // the app shows.
        val message = app.activity.getString(R.string.error_auth_wrong_password_or_login)
        app.waitFor("the wrong password message") { app.shows(message) }
        // This is the same account with its real password, so the main screen has to follow the
        // earlier refusal.
        app.signIn("olga@example.com", "secret2")
        app.waitFor("the main screen") { app.find("content_layout") != null }
    }

    @Test
    fun registeringAnEmailTwiceShowsTheServersErrorUnderTheEmailField() {
        val app = AppSession()
        app.signUp("Petr", "petr@example.com", "secret3")
        MidavelApplication.appComponent.authRepository.logout()
        app.click("sign_up_button")
        app.type("nameEditView", "Petr")
        app.type("email_edit", "petr@example.com")
        app.type("password_edit", "secret3")
        app.click("toolbar_check")
        app.waitFor("the server's error") { app.shows("уже зарегистрирован") }
        // Exactly one shown text may carry the server's message, so a duplicate of the error fails
        // here.
        assertEquals(listOf("Этот email уже зарегистрирован"), app.texts().filter { it.contains("уже зарегистрирован") })
    }

    /**
     * A 401 that comes back late, for a request sent with a token that another request has since
     * refreshed, is retried with the new token: the token stays, and no second refresh is made.
     */
    @Test
    fun aLateUnauthorizedAnswerIsRetriedWithTheTokenAlreadyRefreshed() {
        AppSession().signUp()
        val component = MidavelApplication.appComponent
        // The component keeps the client behind a Provider in its private apiClient field; get()
        // gives the client instance itself.
        @Suppress("UNCHECKED_CAST")
        val client = (DaggerAppComponent::class.java.getDeclaredField("apiClient").apply { isAccessible = true }
            .get(component) as Provider<OkHttpClient>).get()
        val token = component.authRepository.profile.note
        // Bearer old stands for a token older than the current one, as a request sent before
        // another one refreshed it.
        val late = Request.Builder().url("http://localhost/").header("Authorization", "Bearer old").build()
        val answer = Response.Builder().request(late).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build()
        // With no route, a null result would mean giving up, and the !! turns that into a failure.
        val retried = client.authenticator().authenticate(null, answer)!!
        assertEquals("Bearer $token", retried.header("Authorization"))
        // The token is unchanged after the call, which is what shows that no second refresh
        // happened.
        assertEquals(token, component.authRepository.profile.note)
    }

    /**
     * Nothing here waits for the answer; each caller waits for the screen it expects.
     */
    private fun AppSession.signIn(email: String, password: String) {
        type("email_edit", email)
        type("password_edit", password)
        click("sign_in_button")
    }
}
