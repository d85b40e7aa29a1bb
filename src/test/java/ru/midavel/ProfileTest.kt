/*
 * Checks account flows end to end through the UI, each test in its own AppSession. The flows are
 * password recovery, the profile with a name change, a password change with client and server
 * refusals, a logo upload, the about screen, logout, the web-version dialog and the first-start
 * stories. Outcomes are read back from the server through the app's repositories, from toasts or
 * from the screens themselves. Buttons that throttle clicks by the clock are clicked through
 * rippleClick, which first advances the main looper 300 ms. syncSession state is set directly
 * where a test needs a given starting state.
 */
package ru.midavel

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.midavel.data.User
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Password recovery, the profile and its edits, logging out, the stories and the web-version dialog. */
class ProfileTest : AppTest() {

    @Test
    fun restorePasswordSendsTheRequestForAKnownEmailOnly() {
        val app = AppSession()
        // The nanoTime suffix makes each run sign up a new address, so the known-email case never
        // meets an account from an earlier run.
        val email = "restore" + System.nanoTime() + "@example.com"
        app.signUp(email = email)
        MidavelApplication.appComponent.authRepository.logout()
        app.click("restore_password_button")
        // With empty input the dialog's positive button stays disabled, so nothing can be sent.
        app.type("edit", "")
        assertFalse(app.view("positive").isEnabled)
        app.type("edit", "nobody@example.com")
        app.click("positive")
        // The server's refusal of an unknown address becomes the edit field's error, and the
        // dialog stays open for another try.
        app.waitFor("the server's answer for an unknown email") { (app.find("edit") as EditText?)?.error?.contains("Пользователь с таким email не найден") == true }
        app.type("edit", email)
        app.click("positive")
        // A known address closes the dialog and shows the restore hint as a toast.
        app.waitFor("the dialog to close") { app.find("positive") == null }
        assertEquals(app.activity.getString(R.string.email_restore_hint), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun profileShowsTheUserAndTariffAndChangesTheName() {
        val app = AppSession()
        app.signUp(name = "Anna")
        app.openProfile()
        // The name comes from sign-up, and the tariff text comes from the server.
        app.waitFor("the name and the tariff") { app.shows("Anna") && app.shows("Бесплатный") }
        app.click("profile_edit_button")
        app.click("name_edit_button")
        app.type("edit", "")
        assertFalse(app.view("positive").isEnabled)
        app.type("edit", "Anna Petrova")
        app.click("positive")
        app.waitFor("the new name on the screen") { app.find("positive") == null && app.shows("Anna Petrova") }
        // The new name is checked on the server through userOnServer, not only on the screen.
        assertEquals("Anna Petrova", app.userOnServer().name)
    }

    @Test
    fun changePasswordRefusesAWrongCurrentPasswordAndTakesTheRightOne() {
        val app = AppSession()
        val email = "pass" + System.nanoTime() + "@example.com"
        app.signUp(email = email, password = "secret1")
        app.openProfile()
        app.click("profile_edit_button")
        app.click("change_password_button")
        app.fillPasswords("wrong1", "secret2", "secret3")
        // A mismatched confirmation is refused before any server call. The mismatch error is read
        // at once, with no wait.
        assertEquals(app.activity.getString(R.string.error_password_do_not_match), app.layoutError("new_password_layout"))
        app.fillPasswords("wrong1", "secret2", "secret2")
        // A matching pair with a wrong current password does reach the server. Its refusal lands
        // on current_password_layout.
        app.waitFor("the server's refusal") { app.layoutError("current_password_layout")?.contains("Неверный текущий пароль") == true }
        app.fillPasswords("secret1", "secret2", "secret2")
        app.waitFor("the password changed message") { app.shows(app.activity.getString(R.string.password_successfully_changed)) }
        // Signing in again with the new password shows that the server took the change.
        MidavelApplication.appComponent.authRepository.logout()
        app.type("email_edit", email)
        app.type("password_edit", "secret2")
        app.click("sign_in_button")
        app.waitFor("the main screen") { app.find("content_layout") != null }
    }

    @Test
    fun aLogoPickedFromTheGalleryIsUploaded() {
        val app = AppSession()
        app.signUp()
        app.openProfile()
        app.click("profile_edit_button")
        app.click("change_photo_button")
        // Device.pick is given a green picture and returns the intent the app sent, which must be
        // ACTION_PICK. The upload ends with the success toast and an image URL on the server.
        assertEquals(Intent.ACTION_PICK, Device.pick(app.activity, Device.picture(android.graphics.Color.GREEN)).action)
        val done = app.activity.getString(R.string.photo_successfully_change)
        app.waitFor("the upload") { ShadowToast.getTextOfLatestToast() == done }
        assertNotNull(app.userOnServer().imageUrl)
    }

    @Test
    fun aboutAppShowsTheVersion() {
        val app = AppSession()
        app.signUp()
        app.openProfile()
        app.click("about_app_button")
        assertEquals("3.5.0", app.text("version_text"))
        assertEquals("midavel.example", app.text("midavel_main_link"))
        assertEquals(app.activity.getString(R.string.about_app_developer_site), app.text("cleverpumpkin"))
        // toolbar_back returns to the profile, where about_app_button shows again and version_text
        // is gone.
        app.click("toolbar_back")
        app.waitFor("the profile") { app.find("about_app_button") != null && app.find("version_text") == null }
    }

    @Test
    fun logoutEndsTheSessionAndReturnsToSignIn() {
        val app = AppSession()
        app.signUp()
        app.openProfile()
        app.rippleClick("logout")
        app.waitFor("the sign-in screen") { app.find("sign_in_button") != null && app.find("content_layout") == null }
        // Besides the sign-in screen showing, the repository must no longer count the user as
        // authorized.
        assertFalse(MidavelApplication.appComponent.authRepository.isAuthorized())
    }

    @Test
    fun tryWebVersionDialogComesAfterThreeMinutesOfUseOnce() {
        val app = AppSession()
        val state = MidavelApplication.appComponent.syncSession
        // lastSync is set 500 ms short of three minutes (180 000 − 500 = 179 500 ms) before
        // signing up. The dialog with the web-version text is then expected, and after its button,
        // isLoaded is expected to be true.
        state.lastSync = TimeUnit.MINUTES.toMillis(3) - 500
        app.signUp()
        app.waitFor("the web version dialog") { app.find("text_with_link") != null }
        assertTrue(app.text("text_with_link").contains("web version"))
        app.rippleClick("button")
        app.waitFor("the dialog to close") { app.find("text_with_link") == null }
        assertTrue(state.isLoaded)
    }

    @Test
    fun storiesShowOnTheFirstStartStepByThemselvesAndCloseForGood() {
        // syncSession is refreshed before the AppSession starts, and the stories' pager then opens
        // at page 0.
        MidavelApplication.appComponent.syncSession.refresh()
        val app = AppSession()
        val pager = app.view("view_pager") as ViewPager
        assertEquals(0, pager.currentItem)
        // Ten seconds of main-looper time move the pager on by one page with no tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(1, pager.currentItem)
        app.rippleClick("left_button")
        assertEquals(0, pager.currentItem)
        // From page 0, four right taps reach page 4. One more right tap closes the stories and
        // leaves the sign-up screen.
        repeat(4) { app.rippleClick("right_button") }
        assertEquals(4, pager.currentItem)
        app.rippleClick("right_button")
        app.waitFor("the stories to close") { app.find("view_pager") == null }
        app.view("sign_up_button")
        assertTrue(MidavelApplication.appComponent.syncSession.isActive)
        // The activity goes through pause, stop and destroy, and a new session starts. There the
        // sign-up screen shows with no stories.
        app.controller.pause().stop().destroy()
        val again = AppSession()
        again.view("sign_up_button")
        assertTrue(again.find("view_pager") == null)
    }

    private fun AppSession.openProfile() {
        rippleClick("controller_company_dashboard_user_avatar")
        waitFor("the profile") { find("profile_edit_button") != null }
    }

    /** Buttons that throttle their clicks by the clock take one only 300 ms after the last. */
    private fun AppSession.rippleClick(name: String) {
        view(name)
        // The view is looked up before the looper moves 300 ms, so that the click comes a full
        // throttle gap after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        click(name)
    }

    private fun AppSession.fillPasswords(current: String, new: String, confirmation: String) {
        type("current_password_edit", current)
        type("new_password_edit", new)
        type("password_confirmation_edit", confirmation)
        click("toolbar_check")
    }

    private fun AppSession.layoutError(name: String): String? = (view(name) as TextInputLayout).error?.toString()

    private fun AppSession.text(name: String): String = (view(name) as android.widget.TextView).text.toString()

    /** The signed-in user as the server now holds it, loaded through the app's profile repository. */
    private fun AppSession.userOnServer(): User {
        val profiles = MidavelApplication.appComponent.profileRepository
        var loaded = false
        var failure: Throwable? = null
        // loadUser's own value is not used. Once the call ends, the user is taken as the first
        // value of observeSettings, and a failure is rethrown as an AssertionError after the wait.
        profiles.loadUser().subscribe({ loaded = true }, { failure = it })
        waitFor("the user from the server") { loaded || failure != null }
        failure?.let { throw AssertionError(it) }
        return profiles.observeSettings().blockingFirst()
    }
}

