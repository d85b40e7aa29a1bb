package ru.midavel

import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.budiyev.android.codescanner.CodeScannerView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric (its host here) against the server stand-in (or the server that
 * -Dmidavel.server names) and lets a user drive it from the console, on a phone's screen whose
 * clock moves with the real time: after each step it lists the views of the shown windows and
 * writes target/screen.png. Commands: see [HELP] (ID is a view's resource id name, or ID#K for the K-th view of that id as listed; N counts from 1).
 */
object StartApp {
    const val HELP = "commands: click ID [N], tap TEXT, type ID TEXT, select ID N, page ID N, scroll ID N, back, " +
        "gallery FILE, pick FILE, scan FILE, push TEXT, push-token TOKEN, wait SECONDS, quit"

    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Session::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h1600dp")
    class Session {
        private var synced = System.currentTimeMillis()
        private var toasts = 0

        @Test
        fun run() {
            // The device at start: its content providers made, the app's permissions granted, a media store.
            val device = RuntimeEnvironment.getApplication()
            val info = device.packageManager.getPackageInfo(device.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_PERMISSIONS)
            info.providers?.forEach { device.contentResolver.acquireContentProviderClient(it.authority)?.close() }
            shadowOf(device).grantPermissions(*info.requestedPermissions.orEmpty())
            Gallery.install()
            val app = AppSession()
            org.robolectric.shadows.ShadowLog.stream = null
            Device.installPickers(app.activity)
            val input = System.`in`.bufferedReader()
            while (true) {
                runCatching { live(700) }.onFailure { println("! " + it) }
                app.screenshot(File("target/screen.png"))
                println("--- screen (target/screen.png):")
                app.describe().forEach { println("  $it") }
                if (ShadowToast.shownToastCount() > toasts) println("  toast: " + ShadowToast.getTextOfLatestToast())
                toasts = ShadowToast.shownToastCount()
                print("> ")
                System.out.flush()
                val line = input.readLine()?.trim() ?: return
                val words = line.split(" ", limit = 3)
                runCatching {
                    sync()
                    val rest = line.substringAfter(" ", "")
                    when (words[0]) {
                        "click" -> press(app.named(words[1] + (if (words.size > 2) "#" + words[2] else "")))
                        "tap" -> tap(app.textView(rest))
                        "type" -> (app.named(words[1]) as EditText).run { requestFocus(); setText(words.getOrElse(2) { "" }) }
                        "select" -> select(app, app.named(words[1]) as Spinner, words[2].toInt() - 1)
                        "page" -> app.named(words[1]).let {
                            if (it is androidx.viewpager2.widget.ViewPager2) it.currentItem = words[2].toInt() - 1
                            else (it as androidx.viewpager.widget.ViewPager).currentItem = words[2].toInt() - 1
                        }
                        "scroll" -> app.named(words[1]).let {
                            if (it is RecyclerView) it.scrollToPosition(words[2].toInt() - 1) else (it as AbsListView).setSelection(words[2].toInt() - 1)
                        }
                        "back" -> app.windows().last().let { top -> // the back key goes to the window on top
                            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                        }
                        "gallery" -> Gallery.pictures += File(rest).also { require(it.isFile) { "no file $rest" } }
                        "pick" -> Device.pick(app.activity, File(rest))
                        "scan" -> (app.shownViews().last { it is CodeScannerView } as CodeScannerView).codeScanner
                            .decode(BitmapFactory.decodeFile(rest) ?: error("no picture in $rest")) ?: println("! no code found")
                        "push" -> {
                            Device.push(rest)
                            val shown = shadowOf(device.getSystemService(NotificationManager::class.java)).allNotifications.last()
                            println("  notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + shown.extras.getCharSequence(Notification.EXTRA_TEXT))
                        }
                        "push-token" -> Device.pushToken(rest)
                        "wait" -> live((rest.toDouble() * 1000).toLong())
                        "quit" -> return
                        else -> println(HELP)
                    }
                }.onFailure { println("! " + it) }
            }
        }

        /** The shown view that [spec] names: ID (the one drawn on top) or ID#K (the K-th of that id, as listed). */
        private fun AppSession.named(spec: String): View =
            shownWithId(spec.substringBefore("#")).let { if ("#" in spec) it[spec.substringAfter("#").toInt() - 1] else it.last() }

        /** A finger on [view]: a field takes the focus, a disabled view does nothing. */
        private fun press(view: View) {
            if (!view.isEnabled) return println("! disabled, nothing happens")
            if (view.isFocusableInTouchMode) view.requestFocus()
            view.performClick()
        }

        /** A finger on a view such as a text: the clickable view around it, or the row of a list that holds it. */
        private fun tap(view: View) {
            var v = view
            while (!v.isClickable) {
                val list = v.parent
                if (list is AdapterView<*>) {
                    if (!v.isEnabled) return println("! disabled, nothing happens")
                    val position = list.getPositionForView(v)
                    list.performItemClick(v, position, list.getItemIdAtPosition(position))
                    return
                }
                v = list as? View ?: throw NoSuchElementException("nothing to tap there")
            }
            press(v)
        }

        /** Opens the spinner's popup and taps its item [index] there. */
        private fun select(app: AppSession, spinner: Spinner, index: Int) {
            press(spinner)
            live(300)
            val popup = app.shownViews(app.windows().last()).filterIsInstance<ListView>().firstOrNull() ?: return spinner.setSelection(index)
            popup.getChildAt(index - popup.firstVisiblePosition)?.let { return tap(it) }
            popup.performItemClick(null, index, popup.adapter.getItemId(index))
        }

        /** Moves the device's clock on by the real time passed since the last step, running what fell due. */
        private fun sync() {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - synced))
            synced = now
        }

        /** Lets [millis] of real time pass with the device running. */
        private fun live(millis: Long) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) {
                Thread.sleep(20)
                sync()
            }
        }

        companion object {
            private var server: backend.StubServer? = null

            @BeforeClass @JvmStatic
            fun startServer() {
                // A server given with -Dmidavel.server is used as it is; otherwise one starts here.
                if (System.getProperty("midavel.server") == null) server = AppSession.pointAt()
            }

            @AfterClass @JvmStatic
            fun stopServer() {
                server?.stop()
            }
        }
    }
}
