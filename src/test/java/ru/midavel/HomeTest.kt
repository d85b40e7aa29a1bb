/*
 * Tests the home shell against the test backend: landing on the dashboard after sign-up, the
 * update banner, the failed version check and push. The banner tests change the server's banner
 * through publishOldVersionBanner. Each one restores it in finally with restoreBanner, so later
 * tests and sessions see the usual banner again. The push test makes its email and token unique
 * with System.nanoTime, so repeated runs do not collide on the server.
 */
package ru.midavel

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import backend.publishOldVersionBanner
import backend.pushTokens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The home shell (landing, update banner, its error path) and push. */
class HomeTest : AppTest() {

    @Test
    fun theSignedInUserLandsOnTheCompanyDashboard() {
        val app = AppSession()
        app.signUp()
        app.waitFor("the dashboard") { app.find("controller_company_dashboard_recycler_view") != null }
        assertFalse(app.shows(app.activity.getString(R.string.error_unknown)))
    }

    @Test
    fun theUpdateBannerShowsWhenTheServerSaysTheVersionIsOldAndItsButtonsAct() {
        server.publishOldVersionBanner("4.0.0", "Версия 4.0 вышла", "Обновите приложение", false)
        try {
            val app = AppSession()
            app.signUp()
            app.waitFor("the banner") { app.shows("Версия 4.0 вышла") && app.shows("Обновите приложение") }
            app.click("google_play_button")
            // Robolectric records the started activity, so the store button's VIEW intent and its
            // market URI can be read back.
            val started = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals("market://details?id=ru.midavel", started.dataString)
            app.click("toolbar_close")
            app.waitFor("the banner to close") { !app.shows("Версия 4.0 вышла") }
            app.waitFor("the dashboard") { app.find("controller_company_dashboard_recycler_view") != null }
        } finally {
            restoreBanner()
        }
    }

    /** The version check fails (the server's banner names no valid version): Retry tries again, Close ends the app. */
    @Test
    fun aFailedVersionCheckOffersRetryAndClose() {
        server.publishOldVersionBanner("new", "", "", false)
        try {
            val app = AppSession()
            app.signUp()
            val error = app.activity.getString(R.string.error_unknown)
            app.waitFor("the error dialog") { app.shows(error) }
            app.click("positive")
            // Retry while the banner is still invalid fails the check again and brings back the
            // same dialog.
            app.waitFor("the error dialog again") { app.shows(error) }
            // The banner is restored before the second Retry, so that check succeeds and the
            // dashboard loads.
            restoreBanner()
            app.click("positive")
            app.waitFor("the dashboard") { app.find("controller_company_dashboard_recycler_view") != null && !app.shows(error) }

            // The invalid banner is published again, so a fresh session reaches the dialog and its
            // Close button can be tested.
            server.publishOldVersionBanner("new", "", "", false)
            val other = AppSession()
            other.waitFor("the error dialog") { other.shows(error) }
            other.click("negative")
            assertTrue("Close finishes the app", other.activity.isFinishing)
        } finally {
            restoreBanner()
        }
    }

    /**
     * Puts back the banner the other tests expect.
     */
    private fun restoreBanner() =
        server.publishOldVersionBanner("3.4.0", "Доступна новая версия", "Обновите приложение, чтобы пользоваться новыми функциями.", false)

    @Test
    fun aNewPushTokenIsSentAndAMessageBodyBecomesANotification() {
        val app = AppSession()
        val email = "push" + System.nanoTime() + "@example.com"
        app.signUp(email = email)
        val token = "fcm-" + System.nanoTime()
        Device.pushToken(token)
        // The server's token map for the user should mark the new token true.
        app.waitFor("the token on the server") { server.pushTokens(email)[token] == true }

        val notifications = shadowOf(app.activity.getSystemService(NotificationManager::class.java))
        // A message with no body posts no notification.
        Device.push(null)
        assertTrue("a data-only message shows nothing", notifications.allNotifications.isEmpty())
        Device.push("Смета согласована")
        // single fails unless the body produced exactly one notification, titled with the app's
        // name.
        val shown = notifications.allNotifications.single()
        assertEquals(app.activity.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Смета согласована", shown.extras.getString(Notification.EXTRA_TEXT))
    }
}
