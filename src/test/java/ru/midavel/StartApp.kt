package ru.midavel

import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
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
import org.robolectric.shadows.ShadowChoreographer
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
    const val HELP = "commands: click ID [N], tap TEXT, hold TEXT, drag TEXT > TEXT, swipe TEXT, type ID TEXT, select ID N, page ID N, scroll ID N, back, " +
        "gallery FILE, place NAME;LAT;LNG, pick FILE, scan FILE, push TEXT, push-token TOKEN, wait SECONDS, quit"

    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Session::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h1600dp", shadows = [KnownPlaces::class])
    class Session {
        private var synced = System.currentTimeMillis()
        private var toasts = 0
        private var opened: Any? = null

        @Test
        fun run() {
            // The device at start: its graphics set up, its content providers made, the app's permissions granted,
            // a media store, a geocoder (KnownPlaces, taught with `place`).
            Device.startGraphics()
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
                // What the device opened last: a link's page or a map app (done with), a picker (it waits for `pick`).
                shadowOf(app.activity).peekNextStartedActivityForResult()?.takeIf { it !== opened }?.let {
                    opened = it
                    println("  opened: " + it.intent.action + " " + (it.intent.data ?: ""))
                    if (it.requestCode < 0) shadowOf(app.activity).nextStartedActivityForResult
                }
                print("> ")
                System.out.flush()
                val line = input.readLine()?.trim() ?: return
                val words = line.split(" ", limit = 3)
                runCatching {
                    sync()
                    val rest = line.substringAfter(" ", "")
                    when (words[0]) {
                        "click" -> press(app.reach(app.named(words[1] + (if (words.size > 2) "#" + words[2] else ""))))
                        "tap" -> app.spot(rest).let { at ->
                            val view = app.reach(at)
                            // A link in a text opens as on a device: the touch goes through the text to its LinkMovementMethod.
                            if ((view as? TextView)?.movementMethod !is LinkMovementMethod || view?.isEnabled != true) return@let press(view)
                            app.touch(at, 100)
                        }
                        "hold" -> app.touch(app.spot(rest), ViewConfiguration.getLongPressTimeout() + 100L)
                        "drag" -> app.touch(app.spot(rest.substringBefore(" > ")), ViewConfiguration.getLongPressTimeout() + 100L,
                            app.spot(rest.substringAfter(" > ")))
                        "swipe" -> app.spot(rest).let { at -> app.touch(at, 0, Point(app.top().width - 1, at.y)) }
                        "type" -> (app.named(words[1]) as EditText).run { requestFocus(); setText(words.getOrElse(2) { "" }) }
                        "select" -> select(app, app.named(words[1]) as Spinner, words[2].toInt() - 1)
                        "page" -> app.named(words[1]).let {
                            if (it is androidx.viewpager2.widget.ViewPager2) it.setCurrentItem(words[2].toInt() - 1, false)
                            else (it as androidx.viewpager.widget.ViewPager).setCurrentItem(words[2].toInt() - 1, false)
                        }
                        "scroll" -> app.named(words[1]).let {
                            if (it is RecyclerView) it.scrollToPosition(words[2].toInt() - 1) else (it as AbsListView).setSelection(words[2].toInt() - 1)
                        }
                        "back" -> app.top().let { top -> // the back key goes to the window on top
                            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                        }
                        "gallery" -> Gallery.pictures += File(rest).also { require(it.isFile) { "no file $rest" } }
                        "place" -> rest.split(";").let { KnownPlaces.places[it[0]] = it[1].toDouble() to it[2].toDouble() }
                        "pick" -> Device.pick(app.activity, File(rest))
                        "scan" -> (app.reachable().last { it is CodeScannerView } as CodeScannerView).codeScanner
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

        /** The window on top, less a field's error popup (EditText.setError), which takes no touch. */
        private fun AppSession.top(): View = windows().last { root -> // a popup's root is its PopupWindow's inner view
            runCatching { root.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(root) }.getOrNull()
                ?.javaClass?.name != "android.widget.Editor\$ErrorPopup"
        }

        /** The views of the window on top: a finger reaches no window under a dialog or popup. */
        private fun AppSession.reachable(): List<View> = shownViews(top())

        /** The view that [spec] names on top: ID (the one drawn last) or ID#K (the K-th of that id, as listed). */
        private fun AppSession.named(spec: String): View = reachable().filter { nameOf(it) == spec.substringBefore("#") }
            .ifEmpty { throw NoSuchElementException("no view ${spec.substringBefore("#")} shown") }
            .let { if ("#" in spec) it[spec.substringAfter("#").toInt() - 1] else it.last() }

        /** The views on top that read [text], else those whose text holds it. */
        private fun AppSession.labelled(text: String): List<View> = reachable().let { views ->
            views.filter { label(it)?.toString() == text }.ifEmpty { views.filter { label(it)?.contains(text) == true } }
        }.ifEmpty { throw NoSuchElementException("no text $text shown") }

        /**
         * Where a finger on [text] lands in the window on top (the view on top that shows it): on the middle of the words
         * that read it where a TextView has laid them out (on their first line), else on the middle of the view's shown part.
         */
        private fun AppSession.spot(text: String): Point {
            val view = labelled(text).last()
            val shown = Rect().also { view.getGlobalVisibleRect(it) }
            val layout = (view as? TextView)?.layout
            val start = (view as? TextView)?.text?.indexOf(text) ?: -1
            if (layout == null || start < 0) return Point(shown.centerX(), shown.centerY())
            val line = layout.getLineForOffset(start)
            val end = start + text.length
            val right = if (end < layout.getLineEnd(line)) layout.getPrimaryHorizontal(end) else layout.getLineRight(line)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + (view as TextView).totalPaddingLeft - view.scrollX + (layout.getPrimaryHorizontal(start) + right) / 2
            val y = at[1] + view.totalPaddingTop - view.scrollY + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2
            return Point(x.toInt().coerceIn(shown.left, shown.right - 1), y.coerceIn(shown.top, shown.bottom - 1))
        }

        /** What a finger on the middle of [view]'s shown part reaches: the clickable view or list row drawn on top there. */
        private fun AppSession.reach(view: View): View? = reach(Rect().also { view.getGlobalVisibleRect(it) }.let { Point(it.centerX(), it.centerY()) })

        /** What a finger at [at] reaches in the window on top: the clickable view or list row drawn on top there. */
        private fun AppSession.reach(at: Point): View? {
            val bounds = Rect()
            return reachable().lastOrNull { (it.isClickable || it.parent is AdapterView<*>) && it.getGlobalVisibleRect(bounds) && bounds.contains(at.x, at.y) }
        }

        /** A finger on [view] (reached as above): a field takes the focus, a disabled view does nothing. */
        private fun press(view: View?) {
            if (view == null) return println("! nothing takes a tap there")
            if (!view.isEnabled) return println("! disabled, nothing happens")
            val list = view.parent
            if (!view.isClickable && list is AdapterView<*>) {
                val position = list.getPositionForView(view)
                list.performItemClick(view, position, list.getItemIdAtPosition(position))
                return
            }
            if (view.isFocusableInTouchMode) view.requestFocus()
            // As under a finger, the view is pressed while its click runs (the edit-mode switch acts only then).
            view.isPressed = true
            view.performClick()
            view.isPressed = false
        }

        /** A finger held at [from] for [millis], then (for a drag) moved to [onto], in the window on top. */
        private fun AppSession.touch(from: Point, millis: Long, onto: Point? = null) {
            val root = top()
            val to = onto ?: from
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, f: Float) {
                val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, from.x + (to.x - from.x) * f, from.y + (to.y - from.y) * f, 0)
                root.dispatchTouchEvent(e)
                e.recycle()
            }
            // Frames only as the clock moves: a drag asks for a frame in each frame while it drags.
            ShadowChoreographer.setPaused(true)
            send(MotionEvent.ACTION_DOWN, 0f)
            live(millis)
            if (onto != null) for (i in 1..10) {
                send(MotionEvent.ACTION_MOVE, i / 10f)
                live(20)
            }
            send(MotionEvent.ACTION_UP, 1f)
            live(300)
            ShadowChoreographer.setPaused(false)
        }

        /** Opens the spinner's popup and taps its item [index] there. */
        private fun select(app: AppSession, spinner: Spinner, index: Int) {
            press(spinner)
            live(300)
            val popup = app.reachable().filterIsInstance<ListView>().firstOrNull() ?: return spinner.setSelection(index)
            popup.getChildAt(index - popup.firstVisiblePosition)?.let { return press(app.reach(it)) }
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
