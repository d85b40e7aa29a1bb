/*
 * Drives the tariff screen of a signed-up session, opened from the dashboard avatar. The first
 * test checks the free tariff's header and its month and year offers, then taps the month offer
 * and expects both the screen and the server's tariff to stay free, with no expiry date. The
 * second test stops the server before opening the screen and expects only the repeat button.
 * tariffOnServer reads the tariff through the profile repository rather than the screen.
 */
package ru.midavel

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.midavel.model.tariff.Tariff
import java.time.Duration

/** The tariff screen: the current tariff from the server, the month and year offers, the store that sells nothing. */
class SubscriptionTest : AppTest() {

    @Test
    fun aFreeTariffIsOfferedMonthAndYearAndARefusedPurchaseLeavesItFree() {
        val app = AppSession()
        app.signUp()
        app.view("controller_company_dashboard_user_avatar")
        // Advances the main looper's clock by 300 ms, so tasks delayed on it run before the avatar
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        app.click("controller_company_dashboard_user_avatar")
        app.click("about_tariff_button")
        app.waitFor("the tariff offers") { app.find("subscribe_to_month_button") != null }
        app.waitFor("the current tariff") { (app.view("header") as TextView).text.isNotEmpty() }
        assertEquals("Бесплатный тариф", (app.view("header") as TextView).text.toString())
        assertEquals(View.VISIBLE, app.view("subscribe_to_year_button").visibility)
        assertEquals("Year for 1490 RUB", (app.view("subscribe_to_year_button") as TextView).text.toString())
        assertEquals("Month for 149 RUB", (app.view("subscribe_to_month_button") as TextView).text.toString())
        assertNull(app.find("subscription_due_time"))
        app.click("subscribe_to_month_button")
        app.idle(300)
        // The store sells nothing, so the month offer is still shown after the tap.
        assertEquals(View.VISIBLE, app.view("subscribe_to_month_button").visibility)
        val tariff = app.tariffOnServer()
        assertEquals("Бесплатный", tariff.name)
        assertNull(tariff.getExpirationDate())
        app.click("about_subscription_button")
        app.waitFor("the subscription terms") { app.shows(app.activity.getString(R.string.iab_about_subscription_text)) }
    }

    @Test
    fun withoutTheServerTheTariffScreenShowsOnlyRepeat() {
        val app = AppSession()
        app.signUp()
        app.view("controller_company_dashboard_user_avatar")
        // Stopped only after sign-up has reached the dashboard, so just the tariff request fails.
        server.stop()
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            app.click("controller_company_dashboard_user_avatar")
            app.click("about_tariff_button")
            app.waitFor("the error state") { app.find("repeat_button") != null }
            assertNull(app.find("subscribe_to_month_button"))
            assertNull(app.find("about_subscription_button"))
        } finally {
            // A new server replaces the stopped one even if an assertion fails.
            server = AppSession.pointAt()
        }
    }

    private fun AppSession.tariffOnServer(): Tariff {
        var tariff: Tariff? = null
        var failure: Throwable? = null
        // The callbacks only record the outcome; waitFor polls until either one has arrived.
        MidavelApplication.appComponent.profileRepository.observeProfile().subscribe({ tariff = it }, { failure = it })
        waitFor("the tariff from the server") { tariff != null || failure != null }
        // A stream error fails the test with that error as its cause, instead of a null tariff.
        failure?.let { throw AssertionError(it) }
        return tariff!!
    }
}
