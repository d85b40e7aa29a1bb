/*
 * Adapts a Kotlin boolean function to RxJava's Predicate interface by forwarding test.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.functions.Predicate

internal class PredicateWrapper(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any): Boolean = function(t)
}
