/*
 * Adapts a Kotlin lambda to an RxJava Consumer by forwarding each accepted value.
 */
package ru.midavel.controller.equipment

import io.reactivex.functions.Consumer

private class FunctionConsumer(
    private val function: (Any) -> Unit
) : Consumer<Any> {
    override fun accept(t: Any) = function(t)
}
