package ru.midavel.controller.estimate

import e.a.x.f_2

/**
 * Adapts a Kotlin lambda to f_2, forwarding each value unchanged.
 */
internal class FunctionConsumer(private val function: (Any?) -> Unit) : f_2<Any?> {
    override fun a(p0: Any?) {
        function(p0)
    }
}
