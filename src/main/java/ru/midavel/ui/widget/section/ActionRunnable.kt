/*
 * Wraps a no-argument Kotlin lambda as a Runnable that calls it.
 */
package ru.midavel.ui.widget.section

class ActionRunnable(private val action: Function0<Unit>) : Runnable {

    override fun run() = action()
}
