/*
 * Wraps a no-argument Kotlin lambda as a Runnable that calls it on run.
 */
package ru.midavel.controller.equipment

private class FunctionRunnable(
    private val function: () -> Unit
) : Runnable {
    override fun run() = function()
}
