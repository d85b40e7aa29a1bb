package ru.midavel

import org.junit.Assert.assertEquals
import org.junit.Test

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
        MidavelApplication.appComponent.authRepository.logout()
        app.signIn("olga@example.com", "wrong")
        val message = app.activity.getString(R.string.error_auth_wrong_password_or_login)
        app.waitFor("the wrong password message") { app.shows(message) }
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
        assertEquals(listOf("Этот email уже зарегистрирован"), app.texts().filter { it.contains("уже зарегистрирован") })
    }

    private fun AppSession.signIn(email: String, password: String) {
        type("email_edit", email)
        type("password_edit", password)
        click("sign_in_button")
    }
}
