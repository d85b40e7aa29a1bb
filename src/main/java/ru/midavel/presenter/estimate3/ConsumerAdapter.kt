package ru.midavel.presenter.estimate3

import io.reactivex.functions.Consumer as ErrorConsumer

/**
 * Wraps a Kotlin function as an Rx consumer.
 */
class ConsumerAdapter(private val function: (Any?) -> Unit) : ErrorConsumer<Any?> {
    /**
     * Passes the value, including null, to the function unchanged.
     */
    override fun accept(t: Any?) {
        function(t)
    }
}
