package ru.midavel

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric (its host here) against the server stand-in (or the server that
 * -Dmidavel.server names) and lets a user drive
 * it from the console: after each step it lists the screen's views and writes target/screen.png.
 * Commands: click ID, type ID TEXT, back, quit (ID is a view's resource id name).
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Session::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Session {
        @Test
        fun run() {
            val app = AppSession()
            val input = System.`in`.bufferedReader()
            while (true) {
                app.idle(300)
                app.screenshot(File("target/screen.png"))
                println("--- screen (target/screen.png):")
                app.describe().forEach { println("  $it") }
                print("> ")
                System.out.flush()
                val line = input.readLine()?.trim() ?: return
                val words = line.split(" ", limit = 3)
                runCatching {
                    when (words[0]) {
                        "click" -> app.click(words[1])
                        "type" -> app.type(words[1], words.getOrElse(2) { "" })
                        "back" -> app.back()
                        "quit" -> return
                        else -> println("commands: click ID, type ID TEXT, back, quit")
                    }
                }.onFailure { println("! " + it.message) }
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
