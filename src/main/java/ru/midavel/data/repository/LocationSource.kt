/*
 * Delivers pairs of Double values to a callback between start and stop; one start variant also
 * takes an error callback.
 */
package ru.midavel.data.repository

interface LocationSource {
    fun start(callback: (Double, Double) -> Unit)
    fun startWithError(callback: (Double, Double) -> Unit, onError: () -> Unit)
    fun stop()
}
