/*
 * Wraps a Kotlin lambda so RxJava can use it as a mapping Function.
 */
package ru.midavel.controller.payment

import io.reactivex.functions.Function

internal class FunctionMapper<T, R>(private val function: (T) -> R) : Function<T, R> {

    override fun apply(t: T & Any) = function(t)
}
