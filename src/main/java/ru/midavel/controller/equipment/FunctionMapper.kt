/*
 * Adapts a Kotlin lambda to an RxJava Function, returning the lambda's result from apply.
 */
package ru.midavel.controller.equipment

import io.reactivex.functions.Function

private class FunctionMapper(
    private val function: (Any) -> Any
) : Function<Any, Any> {
    override fun apply(t: Any): Any = function(t)
}
