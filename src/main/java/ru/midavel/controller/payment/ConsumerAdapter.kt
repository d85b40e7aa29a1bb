/*
 * Wraps a Kotlin lambda so RxJava can call it as a Consumer.
 */
package ru.midavel.controller.payment

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        function(t)
    }
}
