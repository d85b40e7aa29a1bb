package ru.midavel.equipment.move

import io.reactivex.functions.Consumer as ErrorConsumer

/**
 * Error consumer that ignores the errors passed to it.
 */
object ErrorIgnorer : ErrorConsumer<Throwable> {
    /**
     * Dropping the error still counts as handling it, so Rx does not forward it to its global
     * error handler.
     */
    override fun accept(error: Throwable) {
        /* no-op */
    }
}
