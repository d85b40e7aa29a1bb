/*
 * Adapts a Kotlin Boolean lambda to an RxJava Predicate, so test returns whatever the lambda
 * returns.
 */
package ru.midavel.controller.equipment

import io.reactivex.functions.Predicate

private class FunctionPredicate(
    private val function: (Any) -> Boolean
) : Predicate<Any> {
    override fun test(t: Any): Boolean = function(t)
}
