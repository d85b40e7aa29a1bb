/*
 * Adapts a Kotlin lambda to an RxJava Consumer and forwards each accepted value, null included, to
 * it.
 */
package ru.midavel.controller.estimate

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(p0: Any?) {
        function(p0)
    }
}
