package ru.midavel

import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.midavel.activity.MainActivity
import ru.midavel.util.throttle.Throttler
import java.io.File
import java.io.FileOutputStream

/**
 * The app as a user meets it, under Robolectric: MainActivity started against a running server
 * stand-in (call [pointAt] before the application is created, e.g. in @BeforeClass). Views are
 * found by their resource id names; work on Rx threads is awaited by idling the main looper.
 */
class AppSession {

    init {
        org.robolectric.shadows.ShadowLog.stream = System.out
        // A device posts a spinner's onItemSelected after the layout that setSelection asks for;
        // Robolectric calls it at once unless told to keep the real selection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        open += this
    }

    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()

    init {
        // A device's Activity.getCurrentFocus is the window's focused view; Robolectric's reports only what it is told.
        activity.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { _, now -> shadowOf(activity).setCurrentFocus(now) }
    }

    fun idle(millis: Long = 50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles until [condition] holds; fails after [seconds]. */
    fun waitFor(what: String, seconds: Int = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what; screen: ${texts()}")
            idle()
        }
    }

    fun id(name: String): Int = activity.resources.getIdentifier(name, "id", activity.packageName)

    fun find(name: String): View? = visible(activity.window.decorView).lastOrNull { it.id == id(name) }

    fun view(name: String): View {
        waitFor("view $name") { find(name) != null }
        return find(name)!!
    }

    fun click(name: String) {
        view(name).performClick()
        idle()
    }

    /** A finger on the middle of [view]: a touch dispatched to the screen's root, which hands it to what is drawn on top there. */
    fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            activity.window.decorView.dispatchTouchEvent(e)
            e.recycle()
        }
        idle()
    }

    fun type(name: String, text: String) {
        (view(name) as EditText).setText(text)
        idle()
    }

    fun back() {
        activity.onBackPressed()
        idle()
    }

    /** The texts of the visible text views, in drawing order. */
    fun texts(): List<String> = visible(activity.window.decorView)
        .filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /** Registers a new account through the registration screen; the app signs it in on the main screen. */
    fun signUp(name: String = "Tester", email: String = "user" + System.nanoTime() + "@example.com", password: String = "secret1") {
        click("sign_up_button")
        type("nameEditView", name)
        type("email_edit", email)
        type("password_edit", password)
        click("toolbar_check")
        waitFor("the main screen") { find("content_layout") != null }
    }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /** The shown windows (the activity's, then dialogs and popups over it): their root views. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> = (android.view.WindowManagerGlobal::class.java.getDeclaredField("mViews")
        .apply { isAccessible = true }.get(android.view.WindowManagerGlobal.getInstance()) as List<View>)
        .filter { it.isAttachedToWindow && it.windowVisibility == View.VISIBLE }

    /** The shown views of [root], in drawing order (the last is on top). */
    fun shownViews(root: View): List<View> = visible(root)

    /** The resource id name of [view] ("android:" ids too), or null. */
    fun nameOf(view: View): String? = if (view.id <= 0) null else runCatching { activity.resources.getResourceEntryName(view.id) }.getOrNull()

    /** What a user reads on [view]: its text, else its description. */
    fun label(view: View): CharSequence? = (view as? TextView)?.text?.takeIf { it.isNotEmpty() } ?: view.contentDescription

    /**
     * The views of each shown window with their id names (#K: the K-th of that id in the window;
     * "-": no id), label, hint, error and state.
     */
    fun describe(): List<String> = windows().flatMapIndexed { window, root ->
        val seen = mutableMapOf<String, Int>()
        val views = visible(root).filter { it.id > 0 || !label(it).isNullOrEmpty() }.map {
            val name = nameOf(it) ?: if (it.id > 0) it.id.toString() else "-"
            val n = if (name == "-") 1 else seen.merge(name, 1, Int::plus)!!
            val text = it as? TextView
            "  " + name + (if (n > 1) "#$n" else "") + " (" + it.javaClass.simpleName + ")" +
                (label(it)?.let { t -> (if (text == null) " desc: " else ": ") + t } ?: text?.hint?.let { h -> " hint: $h" } ?: "") +
                (if (!it.isEnabled) " [disabled]" else "") + (if ((it as? android.widget.Checkable)?.isChecked == true) " [checked]" else "") +
                (text?.error?.let { e -> " [error: $e]" } ?: "")
        }
        listOf(if (window == 0) "screen:" else "window $window (over it):") + views
    }

    /** Draws the shown windows, each where it stands on the screen, into [file] (PNG). */
    fun screenshot(file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        windows().forEach { window ->
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun visible(view: View): List<View> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visible(group.getChildAt(it)) } }
        return listOf(view) + (children ?: emptyList())
    }

    companion object {
        /** The sessions of the running test, closed after it (so nothing of them runs into the next test). */
        val open = mutableListOf<AppSession>()

        /** Starts the server stand-in on a free port and points the app's base and auth URLs at it. */
        fun pointAt(): StubServer = StubServer.start(0).also {
            System.setProperty("midavel.server", "http://127.0.0.1:" + it.port())
        }
    }
}

/** Base of the tests that drive the app: one server stand-in per test class, the app pointed at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Each test starts as a returning user: the first-start stories count as seen (a test of the
     * stories resets that with syncSession.refresh()), and the app's click throttle forgets clicks of
     * earlier tests (Robolectric's clock starts anew in each test, the throttle's static time does not).
     */
    @Before
    fun aReturningUser() {
        MidavelApplication.appComponent.syncSession.pause()
        Throttler::class.java.getDeclaredField("lastRunTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // Picasso's instance is static too; its threads and context belong to an earlier test.
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // On a device Picasso's provider, from its AAR manifest (which nothing merges under Robolectric), gives it the context.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // FileProvider keeps its roots statically, from the first test's files directory; each
        // test has another one (a device has one).
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun closeTheApp() {
        AppSession.open.forEach { runCatching { it.controller.pause().stop().destroy() } }
        AppSession.open.clear()
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AppSession.pointAt()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }
}
