/*
 * Adapts a Kotlin function to RxJava's Function interface by forwarding apply.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.functions.Function

internal class FunctionWrapper(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? = function(t)
}
