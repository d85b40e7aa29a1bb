/*
 * Wraps a Kotlin function on Throwable as an RxJava Consumer, for use as an error handler.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.functions.Consumer

internal class FunctionConsumer2(private val function: (t: Throwable) -> Unit) : Consumer<Throwable>{
    override fun accept(t: Throwable) { function(t) }
}
