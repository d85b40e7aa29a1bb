/*
 * Adapts a Throwable-taking Kotlin function into an RxJava Consumer, forwarding each throwable.
 */
package ru.midavel.controller

import io.reactivex.functions.Consumer

internal class CallbackWrapper(private val function: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) = function(throwable)
}
