package ru.midavel

import org.junit.Assert.assertTrue
import org.junit.Test
import ru.midavel.controller.authorization.AuthorizationController

class StartTest : AppTest() {

    @Test
    fun aNewUserStartsOnTheSignInScreen() {
        val app = AppSession()
        app.view("email_edit")
        app.view("sign_in_button")
        assertTrue(MidavelApplication.instance.javaClass == MidavelApplication::class.java)
        val router = com.bluelinelabs.conductor.Conductor.attachRouter(app.activity, app.activity.findViewById(android.R.id.content), null)
        assertTrue(router.backstack.last().controller() is AuthorizationController)
    }
}
