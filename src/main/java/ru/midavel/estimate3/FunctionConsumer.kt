/*
 * Adapts a Kotlin function to RxJava's Consumer, passing each value straight through.
 */
package ru.midavel.estimate3

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val callback:(T) -> Unit) :
        Consumer<T> {

    override fun accept(t: T) {
        callback.invoke(t)
    }
}
