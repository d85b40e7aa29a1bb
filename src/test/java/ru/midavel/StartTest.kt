package ru.midavel

import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.midavel.controller.HomeController
import ru.midavel.controller.authorization.AuthorizationController

class StartTest : AppTest() {

    private fun AppSession.top(): Controller =
        Conductor.attachRouter(activity, activity.findViewById(android.R.id.content), null).backstack.last().controller()

    @Test
    fun aNewUserStartsOnTheSignInScreen() {
        val app = AppSession()
        app.view("email_edit")
        app.view("sign_in_button")
        assertTrue(app.top() is AuthorizationController)
    }

    @Test
    fun theSignedInUserGetsHomeWithItsPresenterFromTheRegistryAndTheGraph() {
        val app = AppSession()
        app.signUp()
        val home = app.top() as HomeController
        val presenter = home.homePresenter
        // The binder from ComponentRegistry gave the presenter the view state the registry builds.
        assertTrue(presenter.viewState is com.arellomobile.mvp.viewstate.MvpViewState<*>)
        // The graph injected its fields (a lateinit field left unset throws here).
        listOf(presenter.globalEstimateInteractor, presenter.statePreferences, presenter.sessionPreferences,
            presenter.bannerManager, presenter.pushInteractor)
    }
}
