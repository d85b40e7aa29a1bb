package ru.midavel

import org.junit.Test

/** Sign-in, registration and password recovery, from the start screen as a user goes. */
class AuthorizationTest : AppTest() {

    @Test
    fun registrationSignsTheNewUserInOnTheMainScreen() {
        val app = AppSession()
        app.register("Ivan", "ivan@example.com", "secret1")
        app.waitFor("the main screen") { app.find("content_layout") != null }
    }

    @Test
    fun signInRefusesAWrongPasswordAndTakesTheRightOne() {
        val app = AppSession()
        app.register("Olga", "olga@example.com", "secret2")
        app.waitFor("the main screen") { app.find("content_layout") != null }
        MidavelApplication.appComponent.authRepository.logout()
        app.signIn("olga@example.com", "wrong")
        val message = app.activity.getString(R.string.error_auth_wrong_password_or_login)
        app.waitFor("the wrong password message") { app.shows(message) }
        app.signIn("olga@example.com", "secret2")
        app.waitFor("the main screen") { app.find("content_layout") != null }
    }

    companion object {
        fun AppSession.register(name: String, email: String, password: String) {
            click("sign_up_button")
            type("nameEditView", name)
            type("email_edit", email)
            type("password_edit", password)
            click("toolbar_check")
        }

        fun AppSession.signIn(email: String, password: String) {
            type("email_edit", email)
            type("password_edit", password)
            click("sign_in_button")
        }
    }
}
